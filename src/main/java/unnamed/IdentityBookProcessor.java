package unnamed;

import com.mivozo.Epub.epub.domain.Book;
import com.mivozo.Epub.eupb.eupb.BookProcessor;

/**
 * Passes the given book through unchanged, returning the same instance.
 */
public final class IdentityBookProcessor implements BookProcessor {

	@Override
	public final Book processBook(Book book) {
		return book;
	}
}
