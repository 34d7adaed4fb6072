/*
 * Builds a minimal EPUB 2 zip: a mimetype entry, a container pointing at OPS/content.opf, an empty
 * toc.ncx, a cover page, and one XHTML page with its PNG per given name. Manifest and spine
 * entries are built in the same loop, so the spine order is the cover, then the pages in argument
 * order. Images are blank RGB PNGs that differ only in width, so tests can tell pages apart by
 * bitmap width.
 */
package com.mivozo.Epub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Writes a small comic epub: OPS/cover.html shows images/cover.jpg (width 40), and page i of the given
 * names shows images/NAME.png of width 41 + i; every image is 60 high.
 */
public final class EpubTestFiles {

	public static File write(File epub, String... pages) throws IOException {
		// Creates the parent folders first, so the FileOutputStream can open the file.
		epub.getParentFile().mkdirs();
		StringBuilder manifest = new StringBuilder("<item id=\"cover-image\" href=\"images/cover.jpg\" media-type=\"image/jpeg\"/>"
				+ "<item id=\"cover\" href=\"cover.html\" media-type=\"application/xhtml+xml\"/><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>");
		StringBuilder spine = new StringBuilder("<itemref idref=\"cover\"/>");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub))) {
			// The mimetype entry goes first, as the EPUB container format expects.
			put(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII));
			put(zip, "META-INF/container.xml", ("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
					+ "<rootfiles><rootfile full-path=\"OPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>").getBytes(StandardCharsets.UTF_8));
			put(zip, "OPS/toc.ncx", "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap/></ncx>".getBytes(StandardCharsets.UTF_8));
			put(zip, "OPS/cover.html", page("images/cover.jpg"));
			put(zip, "OPS/images/cover.jpg", png(40));
			// For the names ("page1", "page2") this writes page1.html with images/page1.png of
			// width 41 and page2.html with a png of width 42; their manifest ids are p0/i0 and
			// p1/i1.
			for (int i = 0; i < pages.length; i++) {
				String img = "images/" + pages[i] + ".png";
				put(zip, "OPS/" + pages[i] + ".html", page(img));
				put(zip, "OPS/" + img, png(41 + i));
				manifest.append("<item id=\"p").append(i).append("\" href=\"").append(pages[i]).append(".html\" media-type=\"application/xhtml+xml\"/>")
						.append("<item id=\"i").append(i).append("\" href=\"").append(img).append("\" media-type=\"image/png\"/>");
				spine.append("<itemref idref=\"p").append(i).append("\"/>");
			}
			// The cover meta points at the cover-image manifest item.
			put(zip, "OPS/content.opf", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bid\">"
					+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>测试漫画</dc:title><dc:identifier id=\"bid\">test-book</dc:identifier>"
					+ "<meta name=\"cover\" content=\"cover-image\"/></metadata><manifest>" + manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>")
					.getBytes(StandardCharsets.UTF_8));
		}
		return epub;
	}

	private static byte[] page(String img) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>p</title></head>"
				+ "<body><div><img alt=\"\" src=\"" + img + "\"/></div></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] png(int width) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new image has every pixel zero; only the width changes between pages.
		ImageIO.write(new BufferedImage(width, 60, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}
}
