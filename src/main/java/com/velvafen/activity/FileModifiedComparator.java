/*
 * Sorts files newest first by last-modified time for the photo list; compare casts both arguments
 * to File and defers to compareByModified.
 */
package com.velvafen.activity;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
	final ActivitySelPhoto owner;

	public FileModifiedComparator(ActivitySelPhoto activitySelPhoto) {
		this.owner = activitySelPhoto;
	}

	/* newest file first */
	public int compareByModified(File o1, File o2) {
		// A newer o1 sorts first: times 200 and 100 give -1, equal times give 0.
		if (o2.lastModified() < o1.lastModified()) {
			return -1;
		} else if (o2.lastModified() == o1.lastModified()) {
			return 0;
		} else if (o1 == null || o2 == null) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByModified((File) o1, (File) o2);
	}

}
