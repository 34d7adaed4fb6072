/*
 * Book processor that hands back the same Book object it receives, untouched.
 */
package unnamed;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.BookProcessor;

public final class IdentityBookProcessor implements BookProcessor {

	@Override
	public final Book processBook(Book book) {
		return book;
	}
}
