/*
 * Screens user text for banned words per language and for common everyday phrases. Both public
 * checks first pass the text through unifyText, which lowercases it, turns Polish letters into
 * plain ones and punctuation and digits into spaces, then collapses runs of spaces and trims.
 * isForbidden then compares the normalized text word by word with the language's list, while
 * hasCommonSentences looks for any listed phrase as a substring. Only "pl" and "en" have a word
 * list and only "en" has phrases; any other language code gets an empty list, so both checks
 * return false.
 */
package com.brasavex.whatworse.domain;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForbiddenWords {

    // Entries are compared against text already normalized by unifyText, so they hold no Polish diacritics.
    private final static String[] forbiddenWordsPL = new String[] {
            "dupa", "dupke", "dupe", "dupka", "seks", "sex", "anal", "analnie", "dupala", "dupalka", "kutas", "penis", "kupa", "kupe",
            "kupke", "gowno", "siki", "lesba", "masturbacja", "masturbujesz", "masturbowales", "siki", "lezba", "lezbijka", "lesbijka",
            "gej", "gejem", "gejami", "mineta", "minete", "minetka", "minetke", "srac", "srasz", "sranie", "cipa", "cipka", "cipke",
            "gwalcil", "gwalciles", "gwalt", "gwalcona", "zgwalcona", "bdjqp", "redtube", "orgazm", "prawiczek", "prawiczkiem",
            "prawiczkami", "dziewica", "dziewice", "dupsko", "cycki", "cyce", "cycuszki", "bak", "baki", "porno", "pornosy",
            "pornos", "pornol", "pornole", "chuj", "fiut", "fiuta", "chuja", "kutasa", "kutasie", "masturbowalas", "srales",
            "sralas", "bzykac", "bzykales", "bzykalas", "ruchac", "ruchales", "ruchalas"
    };

    /**
     * Each entry, normalized like the text, must equal one space-separated token of the normalized
     * text, or a run of them when it holds a space. "ass" therefore matches "my ass" but not
     * "assist", and "god damn" matches "oh god damn it".
     */
    private final static String[] forbiddenWordsEN = new String[] {
            "butt", "suck", "dick", "poop", "pussy", "shit", "fuck", "virgin",  "porn", "cunt", "vagina", "anal",
            "anus", "arse", "ass", "ballsack", "balls", "bastard", "bitch", "biatch",
            "bloody", "blowjob", "bollock", "bollok", "boner", "boob", "bugger", "bum",
            "buttplug", "clitoris", "cock", "coon", "crap",
            "damn", "dildo", "dyke", "fag", "feck", "fellate", "fellatio", "felching",
            "fudgepacker", "fudge packer", "flange", "goddamn", "god damn", "hell",
            "homo", "jerk", "jizz", "knobend", "knob end", "labia", "lmao", "lmfao",
            "muff", "nigger", "nigga", "omg", "penis", "piss", "prick", "pube",
            "queer", "scrotum", "sex", "s hit", "sh1t",
            "slut", "smegma", "spunk", "tit", "tosser",
            "turd", "twat", "wank", "whore",
            "wtf", "deez", "pregnant", "period", "intercourse",
            "s.e.x", "masturbate",
            "mesterbate", "gay", "lesbian", "suicide", "intercorse", "kill", "kiss", "kissing",
            "weed", "masterbate", "ginger", "gingers", "nutz", "straight",
    };

    /**
     * Matched as plain substrings of the normalized text, so a short entry also hits inside longer
     * words, e.g. "red" in "bored". Entries ending in a space match only when another word
     * follows, because unifyText trims the text: "play soccer" at the very end does not match
     * "play soccer ". Entries are not normalized before comparing, so they have to be written
     * lowercase and without diacritics.
     */
    private final static String[] commonSentencesEN = new String[] {
            "finger yourself", "kissed someone", "kissed somebody", "kissed girl", "kissed boy",
            "have a crush", "have crush", "love your crush", "love crush",
            "have girlfriend", "have boyfriend", "have gf", "have bf",
            "love your mom", "love your dad", "love mom", "love dad", "love your mom more than dad",
            "like justin bieber", "like ariana grande", "like selena gomez", "like rihanna", "like taylor swift", "like drake", "like melanie martinez", "like zayn malik",
            "like harry styles", "like harry potter", "like henry danger", "like john cena", "like roman regins", "like kardashians",
            "play fnaf", "play five nights at freddy", "play soccer ", "play volleyball ", "play football ", "play basketball",
            "like pizza", "like chicken", "like ice cream", "like icecream", "like icecreams", "like ice creams", "broke a bone", "broke bone", "broken bone", "broken a bone",
            "like math", "walking dead", "pretty little liars", "girls meets world", "gravity falls", "peppa pig", "my little pony", "star wars", "hunger games",
            "are you girl ", "are you boy", "are you female ", "are you male", "are you a girl ", "are you a boy", "are you a female", "are you a male",
            "like dogs", "like cats", "have dog", "have cat", "like turtles", "are you blonde",
            "pink", "purple", "blue", "black", "green", "red",
            "pepsi better than cola", "are you from", "is your birth day",
            "your name", "like name",
            "like cakes", "like unicorns", "like sponge bob", "like spongebob",
            "love emoji", "love emojis", "like emoji", "like emojis",
            "pick your nose", "donald trump", "like candy", "are you a human", "are you human",
            "have braces", "like fruit", "you older than", "love yourself", 
            "family guy", "minecraft", "play an instrument", "play on an instrument",
            "are you sad",
            "are you pregnant",
    };

    /**
     * Maps single characters to their replacements for unifyText: Polish lowercase letters to
     * plain letters, and punctuation, digits and two special code points to a space. Only
     * lowercase Polish letters are listed because the text is lowercased before the lookup.
     */
    private final static Map<Character, Character> charactersToRemove = new HashMap<>();

    static {
        charactersToRemove.put('ą', 'a');
        charactersToRemove.put('ę', 'e');
        charactersToRemove.put('ś', 's');
        charactersToRemove.put('ó', 'o');
        charactersToRemove.put('ł', 'l');
        charactersToRemove.put('ź', 'z');
        charactersToRemove.put('ż', 'z');
        charactersToRemove.put('ć', 'c');
        charactersToRemove.put('ń', 'n');
        charactersToRemove.put('.', ' ');
        charactersToRemove.put(',', ' ');
        charactersToRemove.put('?', ' ');
        charactersToRemove.put('\"', ' ');
        charactersToRemove.put('(', ' ');
        charactersToRemove.put(')', ' ');
        charactersToRemove.put('/', ' ');
        charactersToRemove.put('\\', ' ');
        charactersToRemove.put('\'', ' ');
        charactersToRemove.put(':', ' ');
        charactersToRemove.put(';', ' ');
        charactersToRemove.put('-', ' ');
        charactersToRemove.put((char)0xfeff, ' ');
        charactersToRemove.put((char)0xfffe, ' ');
        charactersToRemove.put('!', ' ');
        charactersToRemove.put('@', ' ');
        charactersToRemove.put('#', ' ');
        charactersToRemove.put('$', ' ');
        charactersToRemove.put('%', ' ');
        charactersToRemove.put('^', ' ');
        charactersToRemove.put('*', ' ');
        charactersToRemove.put('_', ' ');
        charactersToRemove.put('+', ' ');
        charactersToRemove.put('=', ' ');
        charactersToRemove.put('{', ' ');
        charactersToRemove.put('}', ' ');
        charactersToRemove.put('[', ' ');
        charactersToRemove.put(']', ' ');
        charactersToRemove.put('|', ' ');
        charactersToRemove.put('<', ' ');
        charactersToRemove.put('>', ' ');
        charactersToRemove.put('1', ' ');
        charactersToRemove.put('2', ' ');
        charactersToRemove.put('3', ' ');
        charactersToRemove.put('4', ' ');
        charactersToRemove.put('5', ' ');
        charactersToRemove.put('6', ' ');
        charactersToRemove.put('7', ' ');
        charactersToRemove.put('8', ' ');
        charactersToRemove.put('9', ' ');
        charactersToRemove.put('0', ' ');
    }

    /**
     * language must not be null, since a switch on a null String throws NullPointerException; an
     * unknown code gets an empty array and so matches nothing.
     */
    private static String[] getForbiddenWords(String language) {
        switch (language) {
            case "pl":
                return forbiddenWordsPL;
            case "en":
                return forbiddenWordsEN;
            default:
                return new String[]{};
        }
    }

    private static boolean containsCharacter(char character) {
        return charactersToRemove.containsKey(character);
    }

    /**
     * Unboxes the mapped value, so it may only be called after containsCharacter returned true for
     * the same character.
     */
    private static char getCharacterValue(char character) {
        return charactersToRemove.get(character);
    }

    /**
     * Every replacement is one char for one char, so the length never changes and index i stays
     * valid in both the input and the builder. For example, "ćma, 2 razy!" becomes "cma    razy "
     * here, with four spaces.
     */
    private static String replaceSpecialCharacters(String input) {
        StringBuilder builder = new StringBuilder(input);
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char letter = builder.charAt(i);
            if (containsCharacter(letter)) {
                builder.setCharAt(i, getCharacterValue(letter));
            }
        }
        return builder.toString();
    }

    /**
     * text must not be null. Empty or blank text gives false, since no entry equals the single
     * empty token left after normalizing.
     */
    public static boolean isForbidden(String text, String language) {
        return hasForbiddenWords(unifyText(text), language);
    }

    private static String[] getCommonSentences(String language) {
        switch (language) {
            case "en":
                return commonSentencesEN;
            default:
                return new String[]{};
        }
    }

    /**
     * Unlike isForbidden, no whole-word match is needed: any listed phrase occurring anywhere in
     * the normalized text is enough.
     */
    public static boolean hasCommonSentences(String text, String language) {
        String lowerText = unifyText(text);
        final String[] commonSentences = getCommonSentences(language);
        for (String sentence : commonSentences) {
            if (lowerText.contains(sentence)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Continuing the example, "Ćma, 2 razy!" is lowercased to "ćma, 2 razy!", mapped to "cma
     * razy ", collapsed to "cma razy " and trimmed to "cma razy". Only the plain space is
     * collapsed, so tabs or line breaks inside the text stay and end up inside tokens after
     * splitting.
     */
    private static String unifyText(String input) {
        return replaceSpecialCharacters(input.toLowerCase()).replaceAll(" +", " ").trim();
    }

    /**
     * An entry matches if it equals one token exactly, or if its normalized form, padded with
     * spaces, occurs in the padded text; the padding keeps the match on token borders at both
     * ends. The second test covers entries with spaces or punctuation: "s.e.x" normalizes to "s e
     * x", so the text "S.E.X!" (normalized to "s e x") matches through " s e x ", while its tokens
     * s, e and x alone do not.
     */
    private static boolean hasForbiddenWords(String unifiedText, String language) {
        List<String> words = Arrays.asList(unifiedText.split(" "));
        final String[] forbiddenWords = getForbiddenWords(language);
        for (String forbidden : forbiddenWords) {
            // Each entry is normalized again on every call, and the first hit returns true.
            if (words.contains(forbidden) || (" " + unifiedText + " ").contains(" " + unifyText(forbidden) + " ")) {
                return true;
            }
        }
        return false;
    }
}
