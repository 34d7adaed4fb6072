/*
 * Builds a two-page pack with the stub writer and walks it using the reader's own cryptFile and
 * getLength. The walk reads a 4-byte header length at offset 36, then the header body, then a
 * 2-byte entry count, then 20-byte index entries whose offset and length fields point at the raw
 * page bytes.
 */
package com.mivozo.CartoonPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mivozo.stub.ComicPackWriter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The pack as the server writes it, read with the reader's own transform and numbers. */
public class ComicPackFormatTest {

	@Test
	public void theTransformReadsThePrefixAloneAsWithItsBodyAndTheIndexPointsAtTheImages() {
		// ISO-8859-1 maps each character to one byte, so the pages are 6 and 7 bytes long and both
		// begin with byte 0x89.
		byte[] pageA = "\u0089PNG-a".getBytes(StandardCharsets.ISO_8859_1), pageB = "\u0089PNG-bb".getBytes(StandardCharsets.ISO_8859_1);
		byte[] pack = ComicPackWriter.pack(new byte[][] { pageA, pageB });

		// These four bytes are transformed alone here, and again below together with the body;
		// both readings must give the same length.
		byte[] lenBytes = Arrays.copyOfRange(pack, 36, 40);
		int len = Move_A.getLength(Move_A.cryptFile(lenBytes), 0, 4, true);
		byte[] withBody = Move_A.cryptFile(Arrays.copyOfRange(pack, 36, 40 + len));
		assertEquals(len, Move_A.getLength(withBody, 0, 4, true));
		// scene 0 starts after the 3-byte positions (two and the zero end) at 14
		assertEquals(14 + 9, Move_A.getLength(withBody, 4 + 14, 3, true));
		assertEquals(0, Move_A.getLength(withBody, 4 + 20, 3, true));

		int at = 40 + len;
		assertEquals(2, Move_A.getLength(Move_A.cryptFile(Arrays.copyOfRange(pack, at, at + 2)), 0, 2, true));
		// Two 20-byte entries follow the 2-byte count, so the second entry starts at 2 + 20 = 22.
		// Its name comes first, and its offset and length sit at +12 and +16.
		byte[] index = Move_A.cryptFile(Arrays.copyOfRange(pack, at, at + 2 + 40));
		assertEquals("k00010", new String(index, 22, 6, StandardCharsets.US_ASCII));
		int offset = Move_A.getLength(index, 22 + 12, 4, true), length = Move_A.getLength(index, 22 + 16, 4, true);
		// The offset counts from the start of the pack, and the page bytes match without the
		// transform.
		assertArrayEquals(pageB, Arrays.copyOfRange(pack, offset, offset + length));
		// Applying cryptFile twice gives the input back, so the same call both encodes and
		// decodes.
		assertArrayEquals(pack, Move_A.cryptFile(Move_A.cryptFile(pack)));
	}
}
