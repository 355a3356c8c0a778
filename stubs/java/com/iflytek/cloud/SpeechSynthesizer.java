// Stand-in for the iFlytek MSC speech SDK: SpeechSynthesizer (text to speech). There is no voice
// engine: startSpeaking reports, on the main thread, speaking begun and then completed without error;
// isSpeaking is true in between. A new startSpeaking or stopSpeaking ends the session before it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private int session;
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        final SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        final int id = ++session;
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id == session) {
                    listener.onSpeakBegin();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id == session) {
                    speaking = false;
                    listener.onCompleted(null);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        session++;
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
