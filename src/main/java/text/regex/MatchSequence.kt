/*
 * Splits input into the ranges that lie between the matches finder reports as (index, length),
 * searching from startIndex. Each hasNext or next computes at most one range, and the text after
 * the last match is returned once. After that, a nextIndex of -1 means nothing is left.
 */
package text.regex

class MatchSequence(
		val input: CharSequence, // sequence.
		val startIndex: Int, // start index.
		val limit: Int, // count.
		val finder: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
	
	override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
		
		var nextState = -1 // -1 for `not computed`, 0 for `end`, 1 for `computed`.
		var nextRange: IntRange? = null
		var matchCount = 0 // matches count.
		var nextIndex = startIndex.coerceIn(0, input.length) // next index.
		var nextStartIndex = startIndex.coerceIn(0, input.length) // next start index.
		
		private fun computeNext() {
			when {
				nextIndex < 0 -> {
					nextState = 0
					nextRange = null
				}
				// limit reached or end passed.
				limit > 0 && ++matchCount >= limit || nextIndex > input.length -> {
					nextState = 1
					nextRange = IntRange(nextStartIndex, input.lastIndex)
					nextIndex = -1
				}
				// search for the next match.
				else -> {
					val match = finder.invoke(input, nextIndex)
					if (match != null) {
						val (index, length) = match
						nextState = 1
						nextRange = nextStartIndex until index
						nextStartIndex = index + length
						// Stepping one past a zero-length match stops finder from returning it
						// again at the same index.
						nextIndex = nextStartIndex + if (length == 0) 1 else 0
					} else {
						nextState = 1
						nextRange = IntRange(nextStartIndex, input.lastIndex)
						nextIndex = -1
					}
				}
			}
		}
		
		override fun hasNext(): Boolean {
			if (nextState == -1) computeNext()
			return (nextState == 1)
		}
		
		override fun next(): IntRange {
			if (nextState == -1)
				computeNext()
			if (nextState == 0)
				throw NoSuchElementException()
			val result = nextRange as IntRange
			nextRange = null
			nextState = -1
			return result
		}
		
	}
	
}
