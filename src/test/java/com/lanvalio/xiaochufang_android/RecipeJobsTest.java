/*
 * Follows recipe browsing end to end under Robolectric. The path runs from the main screen to the
 * cookbook, a category, a sub-category, the cook list and one recipe. The tests also cover the
 * main screen's search, adding common cookbooks, the collection and the history. Helpers return
 * each screen as it opens and wait until lists load or images download. XListView positions
 * include its header at 0 and its footer last, which explains the "+ 2" in the counts.
 */
package com.lanvalio.xiaochufang_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.lanvalio.xiaochufang_android_model.DBAdapter;
import com.lanvalio.xiaochufang_android_tools.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * getView with no recycled view builds a fresh row, even for a position that is off screen.
	 */
	static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/** Main screen, cookbook, a category, a sub-category: its cook list, loaded. */
	static CookListActivity cookList(int category, int sub) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.caipubutton).performClick();
		CookBookActivity book = Screens.opened(main, CookBookActivity.class);
		((ListView) book.findViewById(R.id.cookbooklistview)).performItemClick(null, category, category);
		SubCookBookActivity subBook = Screens.opened(book, SubCookBookActivity.class);
		((ListView) subBook.findViewById(android.R.id.list)).performItemClick(null, sub, sub);
		return loaded(Screens.opened(subBook, CookListActivity.class));
	}

	static CookListActivity loaded(CookListActivity cooks) throws Exception {
		// The list counts as loaded once laodView turns INVISIBLE.
		Screens.waitUntil(() -> cooks.laodView.getVisibility() == View.INVISIBLE);
		return cooks;
	}

	/** The recipe of the cook at the list's position, its images downloaded. */
	static MakeCookActivity recipe(CookListActivity cooks, int position) throws Exception {
		cooks.listView.performItemClick(null, position, position);
		MakeCookActivity recipe = Screens.opened(cooks, MakeCookActivity.class);
		ListView list = recipe.findViewById(R.id.makecooklistView1);
		// Waits until the header row's image shows, that is, until the download ends.
		Screens.waitUntil(() -> Screens.showsImage(list.getChildAt(0), R.id.cell1_imageView1));
		return recipe;
	}

	@Test
	public void cookbookListsCategoriesAndATapOpensItsSubCategories() {
		CookBookActivity book = Robolectric.buildActivity(CookBookActivity.class).setup().get();
		ListView list = book.findViewById(R.id.cookbooklistview);
		// Three categories; this list has no header, so position 1 is the second category.
		assertEquals(3, list.getCount());
		assertEquals("主食", text(row(list, 1), R.id.title));
		list.performItemClick(null, 1, 1);
		SubCookBookActivity sub = Screens.opened(book, SubCookBookActivity.class);
		// The sub-category screen takes the tapped category's name as its title.
		assertEquals("主食", ((TextView) sub.findViewById(R.id.sub_cook_book_title)).getText().toString());
		ListView subList = sub.findViewById(android.R.id.list);
		assertEquals(2, subList.getCount());
		assertEquals("米饭", text(row(subList, 1), R.id.sub_cookboo_cell_textView1));
	}

	@Test
	public void addedCommonCookbookStaysHiddenAndTheMainScreenListsIt() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.caipubutton).performClick();
		CookBookActivity book = Screens.opened(main.get(), CookBookActivity.class);
		((ListView) book.findViewById(R.id.cookbooklistview)).performItemClick(null, 0, 0);
		SubCookBookActivity sub = Screens.opened(book, SubCookBookActivity.class);
		// getChildAt reads the laid-out row 1, the second sub-category, whose add button is
		// tapped.
		View add = ((ListView) sub.findViewById(android.R.id.list)).getChildAt(1).findViewById(R.id.sub_cookboo_cell_imageBt);
		add.performClick();
		assertEquals("常用菜谱添加成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, add.getVisibility());

		// A fresh screen from the same intent shows the same buttons, so the added state is
		// stored, not just hidden on the old view.
		SubCookBookActivity again = Robolectric.buildActivity(SubCookBookActivity.class, sub.getIntent()).setup().get();
		ListView list = again.findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.sub_cookboo_cell_imageBt).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.sub_cookboo_cell_imageBt).getVisibility());

		// pause then resume runs onResume, which rebuilds one button per common cookbook; here
		// there is one.
		main.pause().resume();
		LinearLayout buttons = main.get().findViewById(R.id.main_addbuttonview);
		assertEquals(1, buttons.getChildCount());
		buttons.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CookListActivity cooks = Screens.opened(main.get(), CookListActivity.class);
		// The button passed the sub-category's sub_id and used its name as the title.
		assertEquals("2", cooks.sub_id);
		assertEquals("快手菜", ((TextView) cooks.findViewById(R.id.cook_list_textView1)).getText().toString());
	}

	@Test
	public void cookListShowsCooksWithImagesPullsPagesAndOpensACook() throws Exception {
		CookListActivity cooks = cookList(0, 0);
		XListView list = cooks.listView;
		assertEquals("家常菜", ((TextView) cooks.findViewById(R.id.cook_list_textView1)).getText().toString());
		// Four cooks plus the header and the footer.
		assertEquals(4 + 2, list.getCount());
		assertEquals("红烧肉", text(row(list, 1), R.id.cooklist_textView1));
		assertEquals(0, list.getFirstVisiblePosition());
		// Row 4 is the last cook; its progress bar hides once its image shows.
		Screens.waitUntil(() -> Screens.showsImage(row(list, 4), R.id.coolist_imageView1));
		assertEquals(View.INVISIBLE, row(list, 4).findViewById(R.id.cook_list_cell_progressBar1).getVisibility());

		// A 380 px drag gives a pull of 190, which must exceed the header's height to refresh; the
		// header's time line then reads the "just now" text.
		Screens.drag(list, 20, 400);
		assertEquals("刚刚", ((TextView) cooks.findViewById(R.id.xlistview_header_time)).getText().toString());

		// Scrolls to the footer, so the upward drag from y 400 to 20 (a pull of -190) can trigger
		// load-more.
		list.setSelection(list.getCount() - 1);
		Screens.waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		Screens.drag(list, 400, 20);
		Screens.waitUntil(() -> "没得到数据哟，亲".equals(ShadowToast.getTextOfLatestToast()));
		// Page two brought no cooks: the no-data toast shows, count stays 1 and the row total is
		// unchanged.
		assertEquals(1, cooks.count);
		assertEquals(4 + 2, list.getCount());

		list.performItemClick(null, 2, 2);
		MakeCookActivity recipe = Screens.opened(cooks, MakeCookActivity.class);
		assertEquals("番茄炒蛋", ((TextView) recipe.findViewById(R.id.make_cook_textView1)).getText().toString());
	}

	@Test
	public void searchFindsAChineseKeywordAndAsksForPageTwo() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView search = main.findViewById(R.id.autoCompleteTextView1);
		search.setText("红烧");
		// Fires the listener with the search action, the only action MainActivity handles.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		CookListActivity cooks = loaded(Screens.opened(main, CookListActivity.class));
		// Three results plus the header and footer.
		assertEquals(3 + 2, cooks.listView.getCount());
		assertEquals("红烧牛肉面", text(row(cooks.listView, 3), R.id.cooklist_textView1));

		// Called directly, with no gesture, to ask for the second page of the same query.
		cooks.onLoadMore();
		Screens.waitUntil(() -> "没得到数据哟，亲".equals(ShadowToast.getTextOfLatestToast()));
		// The query typed on the main screen is kept as searchString.
		assertEquals("红烧", cooks.searchString);
		assertEquals(3 + 2, cooks.listView.getCount());
	}

	@Test
	public void recipeShowsItsRowsAndKeepsCookImagesAndHistory() throws Exception {
		MakeCookActivity recipe = recipe(cookList(0, 0), 1);
		ListView list = recipe.findViewById(R.id.makecooklistView1);
		assertEquals(5 + 3, list.getCount());
		// getChildAt reads rows that are laid out; row builds ones further down.
		assertEquals("红烧肉", text(list.getChildAt(0), R.id.cell1_textView1));
		assertEquals("介绍", text(list.getChildAt(1), R.id.cell2_textView1));
		assertEquals("家常菜;猪肉", text(list.getChildAt(1), R.id.cell2_textView2));
		assertEquals("辅料", text(row(list, 4), R.id.cell2_textView1));
		View step = row(list, 5);
		assertEquals("1.五花肉切块焯水。", text(step, R.id.cell3_textView1));
		// Waits until the first step's image is stored in DBAdapter under its URL.
		Screens.waitUntil(() -> DBAdapter.getInstance(recipe).showStepsListImageData(recipe.theCook.getSteps().get(0).getImage()) != null);

		// visible attaches the window so rows are laid out; the header image shows again on the
		// new screen.
		MakeCookActivity again = Robolectric.buildActivity(MakeCookActivity.class, recipe.getIntent()).setup().visible().get();
		View header = ((ListView) again.findViewById(R.id.makecooklistView1)).getChildAt(0);
		assertTrue(Screens.showsImage(header, R.id.cell1_imageView1));
		// Opening the recipe recorded it as the first history entry.
		assertEquals("1", DBAdapter.getInstance(recipe).showAllCookHistory().get(0).getCookID());
	}

	@Test
	public void collectedCookShowsInTheCollectionUnderTheGif() throws Exception {
		MakeCookActivity recipe = recipe(cookList(0, 2), 1);
		View collect = ((ListView) recipe.findViewById(R.id.makecooklistView1)).getChildAt(0).findViewById(R.id.cell1_imageButton1);
		// The first collect succeeds; collecting the same cook again is refused.
		collect.performClick();
		assertEquals("菜谱收藏成功！", ShadowToast.getTextOfLatestToast());
		collect.performClick();
		assertEquals("Sorry，菜谱收藏失败！", ShadowToast.getTextOfLatestToast());

		CookCollectActivity collection = Robolectric.buildActivity(CookCollectActivity.class).setup().visible().get();
		ListView list = collection.findViewById(R.id.collectlistView1);
		// A GIF row and then the one collected cook.
		assertEquals(2, list.getCount());
		GifView gif = list.getChildAt(0).findViewById(R.id.collect_gif2);
		// The GIF is measured at half its width in height.
		assertEquals(gif.getMeasuredWidth() / 2, gif.getMeasuredHeight());
		View row = list.getChildAt(1);
		assertEquals("清炒时蔬", text(row, R.id.collect_cell2_textView1));
		assertEquals("素菜", text(row, R.id.collect_cell2_textView2));
		// Only the length of the third text is checked, 16 characters.
		assertEquals(16, text(row, R.id.collect_cell2_textView3).length());
		assertTrue(Screens.showsImage(row, R.id.collect_cell2_imageView));
	}

	@Test
	public void historyListsOpenedCooksInAlternatingRows() throws Exception {
		CookListActivity cooks = cookList(0, 0);
		// Opens the first and third cooks; history lists them in that order and alternates two row
		// layouts.
		recipe(cooks, 1);
		recipe(cooks, 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.gohistorybutton).performClick();
		CookHistoryActivity history = Screens.opened(main, CookHistoryActivity.class);
		ListView list = history.findViewById(R.id.cookhistory_listview);
		assertEquals(2, list.getCount());
		assertEquals("红烧肉", text(list.getChildAt(0), R.id.history_cell1_textView1));
		assertEquals("红烧茄子", text(list.getChildAt(1), R.id.history_cell2_textView1));
		assertEquals(16, text(list.getChildAt(1), R.id.history_cell2_textView2).length());
		assertTrue(Screens.showsImage(list.getChildAt(1), R.id.hitsory_cell2_imageView1));
	}

	@Test
	public void listToastsAnAnswerOtherThanSuccessAndAnUnreadableOne() throws Exception {
		// Sub-category 99 yields no cooks: the no-data toast shows and only the header and footer
		// remain.
		CookListActivity cooks = Robolectric.buildActivity(CookListActivity.class,
				new android.content.Intent().putExtra("sub_id", "99").putExtra("title", "无")).setup().get();
		loaded(cooks);
		assertEquals("没得到数据哟，亲", ShadowToast.getTextOfLatestToast());
		assertEquals(2, cooks.listView.getCount());

		// Posts message 8193, the code getJsonFromInternet uses, with a body that holds no JSON,
		// and expects the load-error toast.
		cooks.jsonHandler.sendMessage(Message.obtain(cooks.jsonHandler, 8193, ""));
		// Delivers the posted message before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sorry 数据加载出错了，亲", ShadowToast.getTextOfLatestToast());
	}
}
