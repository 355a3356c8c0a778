// Stand-in for the iFlytek MSC speech SDK: RecognizerResult, one recognition result in iFlytek's JSON form.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
