/*
 * Tests MatchSequence through a split helper; it yields the text ranges between the matches a
 * finder reports. Also tests GeneratorSequence, which applies a step function to a seed until the
 * step gives null.
 */
package text.regex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.sequences.GeneratorSequence;
import org.junit.Test;

public class SequencesTest {
    static List<String> split(String input, String delimiter, int limit) {
        List<String> parts = new ArrayList<>();
        // The finder returns the start and length of the next delimiter at or after from, or null
        // when none is left.
        MatchSequence matches = new MatchSequence(input, 0, limit, (text, from) -> {
            int at = text.toString().indexOf(delimiter, from);
            return at < 0 ? null : new Pair<>(at, delimiter.length());
        });
        for (Iterator<IntRange> it = matches.iterator(); it.hasNext(); ) {
            IntRange range = it.next();
            // The ranges are inclusive, so substring needs getLast() + 1 as its end.
            parts.add(input.substring(range.getFirst(), range.getLast() + 1));
        }
        return parts;
    }

    @Test
    public void matchSequenceGivesTheRangesBetweenMatches() {
        assertEquals(Arrays.asList("a", "b", ""), split("a,b,", ",", 0));
        // A limit of 2 stops after two parts, so the last part keeps the rest, "b,c".
        assertEquals(Arrays.asList("a", "b,c"), split("a,b,c", ",", 2));
        // An empty delimiter matches at 0, 1 and 2 in "ab", which gives an empty part at each end.
        assertEquals(Arrays.asList("", "a", "b", ""), split("ab", "", 0));
    }

    @Test
    public void generatorSequenceStepsFromTheSeedUntilNull() {
        List<Integer> values = new ArrayList<>();
        Iterator<Integer> it = new GeneratorSequence<Integer>(() -> 1, i -> i < 8 ? i * 2 : null).iterator();
        while (it.hasNext()) {
            values.add(it.next());
        }
        assertEquals(Arrays.asList(1, 2, 4, 8), values);
        assertEquals(false, new GeneratorSequence<Integer>(() -> null, i -> i).iterator().hasNext());
    }
}
