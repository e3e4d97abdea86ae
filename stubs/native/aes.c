/*
 * Replacement for the native library "Aes" (libAes.so), which can't be had: AesUtil.Encrypt
 * encrypts its text with AES-128-ECB (PKCS#7 padding) through OpenSSL's libcrypto, under the key it
 * shares with the barcode service's replacement (stubs/server), and returns it hex-encoded, so that
 * it goes as one URL path segment.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

static const unsigned char KEY[16] = { 'x', 'i', 'a', 'o', 'c', 'h', 'u', 'f', 'a', 'n', 'g', '-', 's', 't', 'u', 'b' };

JNIEXPORT jstring JNICALL Java_com_normetor_check_util_AesUtil_Encrypt(JNIEnv *env, jclass cls, jstring text)
{
	const char *in = (*env)->GetStringUTFChars(env, text, NULL);
	int len = strlen(in), outLen = 0, finLen = 0;
	unsigned char *out = malloc(len + 16);
	char *hex = malloc(2 * (len + 16) + 1);
	EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
	EVP_EncryptInit_ex(ctx, EVP_aes_128_ecb(), NULL, KEY, NULL);
	EVP_EncryptUpdate(ctx, out, &outLen, (const unsigned char *) in, len);
	EVP_EncryptFinal_ex(ctx, out + outLen, &finLen);
	EVP_CIPHER_CTX_free(ctx);
	(*env)->ReleaseStringUTFChars(env, text, in);
	for (int i = 0; i < outLen + finLen; i++) {
		sprintf(hex + 2 * i, "%02x", out[i]);
	}
	hex[2 * (outLen + finLen)] = '\0';
	jstring result = (*env)->NewStringUTF(env, hex);
	free(out);
	free(hex);
	return result;
}
