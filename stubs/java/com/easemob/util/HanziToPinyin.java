// Stand-in for the Easemob chat SDK 2.x: util.HanziToPinyin. Without a pinyin dictionary it gives each
// Chinese character only its pinyin initial (upper case), found by comparing the character with the
// first character of each initial in Chinese (pinyin) collation order; characters after the last one
// (rare characters, which that order does not place by pinyin) are kept as they are. Runs of other
// characters are kept as given.
package com.easemob.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String LAST = "座";

    private static final HanziToPinyin instance = new HanziToPinyin();

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static class Token {
        public String target;
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += ch.length();
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                if (other.length() > 0) {
                    tokens.add(token(other.toString()));
                    other.setLength(0);
                }
                tokens.add(token(initial(ch)));
            } else {
                other.append(ch);
            }
        }
        if (other.length() > 0) {
            tokens.add(token(other.toString()));
        }
        return tokens;
    }

    private String initial(String hanzi) {
        synchronized (collator) {
            if (collator.compare(hanzi, LAST) > 0) {
                return hanzi;
            }
            String found = hanzi;
            for (int i = 0; i < FIRSTS.length(); i++) {
                if (collator.compare(String.valueOf(FIRSTS.charAt(i)), hanzi) <= 0) {
                    found = String.valueOf(INITIALS.charAt(i));
                }
            }
            return found;
        }
    }

    private static Token token(String target) {
        Token token = new Token();
        token.target = target;
        return token;
    }
}
