/* Stand-in for the speech-recognition SDK's result (com.iflytek.speech.RecognizerResult): the recognised text. */
package com.iflytek.speech;

public class RecognizerResult {
    public String text;
}
