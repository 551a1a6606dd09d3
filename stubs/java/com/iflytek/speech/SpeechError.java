/* Stand-in for the speech-recognition SDK's error type (com.iflytek.speech.SpeechError). */
package com.iflytek.speech;

public class SpeechError {
}
