/**
 * Sorts a double array in place by recursive merge sort. splitSort copies the two halves into new
 * arrays and sorts each one, then the four-argument mergeSort merges them back into the original
 * array, descending or ascending.
 */
public class MySorting {

	public static void mergeSort(double[] nos, boolean descending) {

		splitSort(nos, descending);

		return;
	}// mergeSort

	private static void splitSort(double[] nos, boolean descending) {

		int len = nos.length;
		// With an odd length the extra element goes right, so length 5 splits into 2 and 3.
		int mid = len / 2;

		if (len <= 1)
			return;

		double[] left = new double[mid];
		double[] right = new double[len - mid];

		int j = 0;
		for (int i = 0; i < len; i++) {
			if (i < mid)
				left[i] = nos[i];
			else
				right[j++] = nos[i];
		}

		splitSort(left, descending);
		splitSort(right, descending);

		mergeSort(nos, left, right, descending);

	}// method split

	private static void mergeSort(double[] nos, double[] left, double[] right, boolean usedesc) {

		int i = 0;
		int leftpoint = 0;
		int rightpoint = 0;

		boolean selectleft;

		while (leftpoint < left.length && rightpoint < right.length) {

			// The comparison is strict, so on a tie the right element is taken first.
			if (usedesc)
				selectleft = left[leftpoint] > right[rightpoint];
			else
				selectleft = left[leftpoint] < right[rightpoint];

			if (selectleft) {
				nos[i++] = left[leftpoint++];
				continue;
			}

			nos[i++] = right[rightpoint++];

		}

		// Only one of these two loops copies anything, since the first loop stops as soon as
		// either side runs out.
		while (leftpoint < left.length)
			nos[i++] = left[leftpoint++];

		while (rightpoint < right.length)
			nos[i++] = right[rightpoint++];

		return;
	}// merge

	// ---------------------------------------------------------------------

}// end of class
