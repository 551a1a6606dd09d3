/* Stand-in for the speech-recognition SDK's settings (com.iflytek.speech.SpeechConfig): the sample rate only. */
package com.iflytek.speech;

public class SpeechConfig {
    public enum RATE { rate16k }
}
