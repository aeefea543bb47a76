/*
 * Matches game titles to cover URLs using a tab-separated index bundled as a raw resource. load
 * reads every line into an entry, and entryFor normalises each title into a collapsed string, a
 * word set and a set of number words. find normalises the game title the same way and compares it
 * with each entry, preferring an exact collapsed match.
 */
package unnamed;

import android.content.Context;

import com.velvanor.x1box.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The cover index shipped with the app (res/raw/cover_index.tsv): one line per game, "title, tab,
 * path of its cover relative to the cover server". The server's base URL is the preference
 * "cover_base_url" in "x1box_prefs"; without one no cover is downloaded.
 */
public final class CoverIndex {
    public static final String BASE_URL_KEY = "cover_base_url";

    private CoverIndex() {
    }

    /** The entries of the index with their URLs resolved against baseUrl. */
    public static List<CoverEntry> load(Context context, String baseUrl) {
        ArrayList<CoverEntry> entries = new ArrayList<>();
        // A slash is appended only when it is missing, so bases "covers" and "covers/" both become
        // "covers/" before the path is added.
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.cover_index), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                // A line needs a non-empty title before its first tab and at least one character
                // after it. Lines without a tab, starting with a tab, or ending right after it are
                // skipped. The path is trimmed, which also drops a trailing carriage return.
                if (tab > 0 && tab < line.length() - 1) {
                    entries.add(entryFor(line.substring(0, tab), base + line.substring(tab + 1).trim()));
                }
            }
        } catch (IOException e) {
            // An unreadable index offers no covers.
        }
        return entries;
    }

    /**
     * The entry of a title: the title in lower case with letters and digits only (collapsed), its
     * words, and those of its words that are numbers.
     */
    public static CoverEntry entryFor(String title, String url) {
        String lower = title.toLowerCase(Locale.ROOT);
        HashSet<String> tokens = new HashSet<>();
        HashSet<String> numericTokens = new HashSet<>();
        // Splitting on runs of non-alphanumerics yields a leading empty token when the title
        // starts with punctuation, hence the skip. Only ASCII letters and digits survive.
        for (String token : lower.split("[^a-z0-9]+")) {
            if (token.isEmpty()) {
                continue;
            }
            tokens.add(token);
            // Tokens already hold only a-z and 0-9, so this keeps the all-digit ones, such as "2"
            // in "game 2".
            if (token.chars().allMatch(Character::isDigit)) {
                numericTokens.add(token);
            }
        }
        // Every non-alphanumeric character is dropped, so "Foo: Bar!" and "foobar" both collapse
        // to "foobar".
        return new CoverEntry(lower.replaceAll("[^a-z0-9]", ""), tokens, numericTokens, url);
    }

    /**
     * The entry for a game title: the one with the same collapsed title, else the one with the
     * most words whose words all occur in the title and whose numbers are the title's numbers
     * (so "Halo 2" does not take the cover of "Halo"); null when none fits.
     */
    public static CoverEntry find(List<CoverEntry> entries, String title) {
        // The title gets an empty URL because only its collapsed form and token sets are compared.
        CoverEntry game = entryFor(title, "");
        CoverEntry best = null;
        for (CoverEntry entry : entries) {
            // An exact collapsed match returns at once, ahead of any partial match already found.
            if (entry.collapsed.equals(game.collapsed)) {
                return entry;
            }
            // For the title "Foo Bar 2", entry "Foo" fails because its number set {} differs from
            // {2}, while "Foo 2" fits. Among fitting entries only a strictly larger word set
            // replaces best, so on a tie the earlier entry stays.
            if (game.tokens.containsAll(entry.tokens) && entry.numericTokens.equals(game.numericTokens)
                    && (best == null || entry.tokens.size() > best.tokens.size())) {
                best = entry;
            }
        }
        return best;
    }
}
