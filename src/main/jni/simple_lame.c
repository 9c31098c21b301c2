/*
 * The native half of com.velvafen.audiorecorder.SimpleLame: one LAME encoder for the recording
 * in progress, over the system's libmp3lame. The build compiles it into libmp3lame.so for the
 * machine it runs on.
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame;

JNIEXPORT void JNICALL Java_com_velvafen_audiorecorder_SimpleLame_init(JNIEnv *env, jclass cls,
		jint inSampleRate, jint outChannel, jint outSampleRate, jint outBitrate, jint quality)
{
	if (lame != NULL)
		lame_close(lame);
	lame = lame_init();
	lame_set_in_samplerate(lame, inSampleRate);
	lame_set_num_channels(lame, outChannel);
	lame_set_out_samplerate(lame, outSampleRate);
	lame_set_brate(lame, outBitrate);
	lame_set_quality(lame, quality);
	lame_init_params(lame);
}

/* Encodes the samples into mp3buf and returns the number of bytes written there. */
JNIEXPORT jint JNICALL Java_com_velvafen_audiorecorder_SimpleLame_encode(JNIEnv *env, jclass cls,
		jshortArray bufferLeft, jshortArray bufferRight, jint samples, jbyteArray mp3buf)
{
	if (lame == NULL)
		return 0;
	jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
	jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int size = lame_encode_buffer(lame, left, right, samples, (unsigned char *) out,
			(*env)->GetArrayLength(env, mp3buf));
	(*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return size;
}

/* Writes the last frames into mp3buf and releases the encoder. */
JNIEXPORT jint JNICALL Java_com_velvafen_audiorecorder_SimpleLame_flush(JNIEnv *env, jclass cls,
		jbyteArray mp3buf)
{
	if (lame == NULL)
		return 0;
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int size = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	lame_close(lame);
	lame = NULL;
	return size;
}
