// Stand-in for the iFlytek MSC speech SDK: SpeechRecognizer (speech to text). There is no microphone
// or engine: the speech is handed in as text. getRecognizer() returns the recogniser created last (and
// not destroyed); hear(text) delivers that text, if a session is listening, to the session's listener
// on the main thread: onBeginOfSpeech, onResult with iFlytek's JSON result form and isLast=true (the
// session ends with it), then onEndOfSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        synchronized (SpeechRecognizer.class) {
            current = recognizer;
        }
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** The recogniser created last and not destroyed, or null. */
    public static synchronized SpeechRecognizer getRecognizer() {
        return current;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public synchronized int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        return ErrorCode.SUCCESS;
    }

    public synchronized boolean isListening() {
        return listening;
    }

    public synchronized void stopListening() {
        listening = false;
    }

    public boolean destroy() {
        stopListening();
        synchronized (SpeechRecognizer.class) {
            if (current == this) {
                current = null;
            }
        }
        return true;
    }

    /**
     * Hands the recogniser speech heard as the given text. Returns false (and delivers nothing) when
     * no session is listening.
     */
    public synchronized boolean hear(String text) {
        if (!listening) {
            return false;
        }
        final String json = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":"
                + JSONObject.quote(text) + "}]}]}";
        handler.post(new Runnable() {
            @Override
            public void run() {
                RecognizerListener l;
                synchronized (SpeechRecognizer.this) {
                    if (!listening) {
                        return;
                    }
                    l = listener;
                    listening = false;
                }
                l.onBeginOfSpeech();
                l.onResult(new RecognizerResult(json), true);
                l.onEndOfSpeech();
            }
        });
        return true;
    }
}
