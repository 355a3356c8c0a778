package com.lorvero.live;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The host (Robolectric, SDK 35) has no SMS service, so SmsManager.divideMessage throws "Sms is not
 * supported". This stands in for the radio's division of a text: one part. Sending stays
 * Robolectric's (recorded, nothing sent). Named in robolectric.properties so that the shared default
 * SmsManager gets it whichever test makes it first.
 */
@Implements(SmsManager.class)
public class ShadowSmsRadio extends ShadowSmsManager {

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        return new ArrayList<String>(Collections.singletonList(text));
    }
}
