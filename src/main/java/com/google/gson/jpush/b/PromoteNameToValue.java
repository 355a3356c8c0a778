/*
 * Rewrites the cached peek code of the reader passed to a(): codes 13, 12 and 14 become 9, 8 and
 * 10, and any other code throws IllegalStateException, while an h reader is handed to its own o()
 * instead. The static initializer builds the four message fragments once, at class load.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class PromoteNameToValue extends u {
    /**
     * Holds the four fragments that a() interleaves with the reader's f(), access$7200, u() and
     * q() results to form its exception text.
     */
    private static final String[] MESSAGE_PARTS;

    // Decodes the obfuscated fragments of the error message
    static {
        // Each pass turns encoded into a char array, transforms it, interns the result and stores
        // it in parts. stage then picks the next slot, so slots 0, 1, 2 and 3 are filled in that
        // order before the loop exits.
        String[] parts = new String[4];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decrypt;
            if (length <= 1) {
                decrypt = true;
            } else {
                decrypt = false;
            }
            while (true) {
                if (decrypt) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        int keyPos = keyIndex % 5;
                        // XORs each char with a key chosen by its index modulo 5, so the key
                        // repeats every five characters.
                        chars[pos] = (char) (c ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 63 : 11 : 27 : 111 : 84));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    decrypt = false;
                    continue;
                }
                if (length <= pos) {
                    String intern = new String(chars).intern();
                    if (stage != 0) {
                        if (stage != 1) {
                            if (stage == 2) {
                                parts[slot] = intern;
                                break decode;
                            }
                            parts[slot] = intern;
                            encoded = "";
                            stage = 0;
                            slot = 1;
                        } else {
                            parts[slot] = intern;
                            encoded = "";
                            stage = 2;
                            slot = 3;
                        }
                    } else {
                        parts[slot] = intern;
                        encoded = "";
                        stage = 1;
                        slot = 2;
                    }
                    break;
                }
                decrypt = true;
            }
        }
        MESSAGE_PARTS = parts;
    }

    PromoteNameToValue() {
    }

    @Override
    public final void a(a jsonReader) {
        if (jsonReader instanceof h) {
            ((h) jsonReader).o();
            return;
        }
        // A zero code is first replaced by the result of access$7100.
        int peek = jsonReader.i;
        if (peek == 0) {
            peek = a.access$7100(jsonReader);
        }
        if (peek == 13) {
            jsonReader.i = 9;
        } else if (peek == 12) {
            jsonReader.i = 8;
        } else if (peek == 14) {
            jsonReader.i = 10;
        } else {
            // Builds the message in this order: fragment 1, f(), fragment 0, access$7200, fragment
            // 2, u(), fragment 3, q().
            throw new IllegalStateException(new StringBuilder(MESSAGE_PARTS[1]).append(jsonReader.f()).append(MESSAGE_PARTS[0]).append(a.access$7200(jsonReader)).append(MESSAGE_PARTS[2]).append(jsonReader.u()).append(MESSAGE_PARTS[3]).append(jsonReader.q()).toString());
        }
    }
}
