package kotlin.sequences

class GeneratorSequence<T : Any>(
		val initializer: () -> T?,
		val stepFunction: (T) -> T? // previous, null is iterator end.
) : Sequence<T> {
	
	override fun iterator(): Iterator<T> = object : Iterator<T> {
		
		var nextValue: T? = null
		var state: Int = -2 // -2 for not started, -1 for next not computed, 0 for end, 1 for next computed.
		
		private fun computeNext() {
			// Only the first computation calls initializer; later ones step from the last returned
			// value, which is non-null because state -1 is set only after next().
			nextValue = if (state == -2) initializer() else stepFunction(nextValue!!)
			state = if (nextValue == null) 0 else 1
		}
		
		override fun hasNext(): Boolean {
			if (state < 0) computeNext()
			return state == 1
		}
		
		override fun next(): T {
			if (state < 0) computeNext()
			if (state == 0) throw NoSuchElementException()
			val result = nextValue as T
			// The following hasNext() or next() steps from the value just returned.
			state = -1
			return result
		}
	
	}
	
}
