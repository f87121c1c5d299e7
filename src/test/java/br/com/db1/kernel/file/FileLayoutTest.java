/*
 * Tests the layout engine for fixed-width text and .xls files through small layouts declared here.
 * Bands are classes whose public fields carry position, size, label and alignment, and a layout
 * registers the bands it accepts. An import parses the file bytes into band objects and gathers
 * every line error into one message. An export writes bands back as fixed-width lines joined by
 * newlines. The thread manager runs a layout on its own thread and reports its size and position,
 * and the static latch in Detail holds an import mid-run so that state can be checked.
 */
package br.com.db1.kernel.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.db1.kernel.file.layout.DB1FileLayout;
import br.com.db1.kernel.file.layout.DB1FileLayoutBand;
import br.com.db1.kernel.file.layout.DB1FileLayoutField;
import br.com.db1.kernel.file.layout.DB1FileLayoutType;
import br.com.db1.kernel.thread.DB1ThreadManager;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

public class FileLayoutTest {

	/**
	 * The header is 11 characters: "H" at 0, company "DB1" padded to 8 at 1–8, version "01" at
	 * 9–10.
	 */
	private static final String HEADER = "HDB1     01";
	/**
	 * The detail is 34 characters: "D", "Ana   ", "007", "00123", "0012.50", "00100.25", "0042" at
	 * positions 0, 1, 7, 10, 15, 22 and 30.
	 */
	private static final String DETAIL = "DAna   007001230012.5000100.250042";

	/** The caller's layout: a header (required, unique) and details. */
	public static class Layout extends DB1FileLayout {
		private final DB1FileLayoutType type;

		public Layout(DB1FileLayoutType type) {
			super(true);
			this.type = type;
		}

		/**
		 * Each line is checked against these bands. A line that matches none of them, like "X" in
		 * the bad-structure test, is reported as an invalid record type.
		 */
		protected void initializeBands() {
			addAvailableBand(new Header());
			addAvailableBand(new Detail());
		}

		protected DB1FileLayoutType getFileType() {
			return type;
		}
	}

	public static class Header extends DB1FileLayoutBand {
		@DB1FileLayoutField(pos = 0, size = 1, label = "Tipo")
		public String type;
		@DB1FileLayoutField(pos = 1, size = 8, label = "Empresa")
		public String company;
		@DB1FileLayoutField(pos = 9, size = 2, label = "Versao")
		public Integer version;

		public Header() {
			// Required and unique, as the missing and duplicated header cases in
			// txtImportReadsTheBandsAndCountsTheLines's companion test show.
			super(true, true);
		}

		protected String getBandName() {
			return "Cabecalho";
		}

		protected Boolean validateBandType() {
			return "H".equals(type);
		}
	}

	public static class Detail extends DB1FileLayoutBand {
		/**
		 * When set, every Detail blocks in validateBandType until the latch reaches zero. The
		 * thread test sets it to hold the import thread alive, then sets it back to null so later
		 * imports never wait.
		 */
		static CountDownLatch gate;

		@DB1FileLayoutField(pos = 0, size = 1, label = "Tipo")
		public String type;
		/**
		 * Left-aligned, so "Ana" is written as "Ana   " and read back as "Ana".
		 */
		@DB1FileLayoutField(pos = 1, size = 6, label = "Nome", alignLeft = true)
		public String name;
		@DB1FileLayoutField(pos = 7, size = 3, label = "Quantidade")
		public Integer quantity;
		@DB1FileLayoutField(pos = 10, size = 5, label = "Total")
		public Long total;
		@DB1FileLayoutField(pos = 15, size = 7, label = "Preco")
		public Double price;
		@DB1FileLayoutField(pos = 22, size = 8, label = "Valor")
		public BigDecimal amount;
		/**
		 * Right-aligned and filled with '0', so "42" is written as "0042". On import the zeros are
		 * kept, giving "0042".
		 */
		@DB1FileLayoutField(pos = 30, size = 4, label = "Referencia", alignRight = true, fillChar = "0")
		public String reference;

		public Detail() {
			super(false, false);
		}

		protected String getBandName() {
			return "Detalhe";
		}

		protected Boolean validateBandType() {
			try {
				if (gate != null) {
					gate.await();
				}
			} catch (InterruptedException e) {
				// The interrupt flag is restored, and the band is then still judged by its type
				// field.
				Thread.currentThread().interrupt();
			}
			return "D".equals(type);
		}
	}

	/** The caller's spreadsheet layout: one item a row, by column. */
	public static class XlsLayout extends Layout {
		public XlsLayout() {
			super(DB1FileLayoutType.IMPORT);
			setFileExtension(".xls");
		}

		protected void initializeBands() {
			addAvailableBand(new Item());
		}
	}

	public static class Item extends DB1FileLayoutBand {
		/**
		 * For a spreadsheet, pos is the column index: name in column 0, quantity in 1, price in 2.
		 */
		@DB1FileLayoutField(pos = 0, size = 10, label = "Nome")
		public String name;
		@DB1FileLayoutField(pos = 1, size = 3, label = "Quantidade")
		public Integer quantity;
		@DB1FileLayoutField(pos = 2, size = 7, label = "Preco")
		public Double price;

		public Item() {
			super(true, false);
		}

		protected String getBandName() {
			return "Item";
		}

		/**
		 * Every row is accepted as an Item, so only field conversion errors are reported.
		 */
		protected Boolean validateBandType() {
			return true;
		}
	}

	/**
	 * Calls run() directly, so the import runs on the calling thread and is finished when this
	 * returns.
	 */
	private static Layout importTxt(String content) {
		Layout layout = new Layout(DB1FileLayoutType.IMPORT);
		layout.setFileExtension("txt");
		layout.setFile(content.getBytes());
		layout.run();
		return layout;
	}

	@Test
	public void txtImportReadsTheBandsAndCountsTheLines() {
		// There are four lines: header, detail, one blank line and a detail for Bia. The trailing
		// newline adds no line, so there are 4 lines, 1 blank and 3 considered.
		Layout layout = importTxt(HEADER + "\n" + DETAIL + "\n\n" + DETAIL.replace("Ana", "Bia") + "\n");
		assertEquals("", layout.getMessage());
		assertEquals("DB1", ((Header) layout.getReadBands(Header.class).get(0)).company);
		List<? extends DB1FileLayoutBand> details = layout.getReadBands(Detail.class);
		assertEquals(2, details.size());
		Detail detail = (Detail) details.get(1);
		assertEquals("Bia", detail.name);
		assertEquals(Integer.valueOf(7), detail.quantity);
		// The text "00123" parses to 123 and "0012.50" to 12.5. BigDecimal equality depends on
		// scale, so "00100.25" must come out as 100.25 with scale 2.
		assertEquals(Long.valueOf(123), detail.total);
		assertEquals(Double.valueOf(12.5), detail.price);
		assertEquals(new BigDecimal("100.25"), detail.amount);
		assertEquals("0042", detail.reference);
		assertEquals(4, layout.getQtLines());
		assertEquals(1, layout.getQtBlankLines());
		assertEquals(3, layout.getQtConsideredLines());
	}

	@Test
	public void txtImportReportsBadLinesAndBadStructure() {
		assertEquals("Erro na linha 2 - Detalhe: Tamanho de linha inv\u00e1lido. Obtido: 35. Esperado: 34\n"
				+ "Erro na linha 3: Tipo de registro inv\u00e1lido.\n"
				+ "Erro na linha 4 - Detalhe: Campo Quantidade com valor inv\u00e1lido (0x7). "
				+ "O tipo do campo deve ser class java.lang.Integer\n",
				importTxt(HEADER + "\n" + DETAIL + "9\n" + "X\n" + DETAIL.replace("007", "0x7")).getMessage());
		assertEquals("Registro obrigat\u00f3rio n\u00e3o encontrado no arquivo: Cabecalho\n",
				importTxt(DETAIL).getMessage());
		assertEquals("Registro do tipo \u00fanico est\u00e1 duplicado no arquivo: Cabecalho\n",
				importTxt(HEADER + "\n" + HEADER).getMessage());
	}

	@Test
	public void xlsImportReadsTheRowsAfterTheFirst() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		Sheet sheet = workbook.createSheet();
		// The first row holds headings and is skipped. Quantity "x7" in the Bia row fails. The
		// numeric name 12345678.0 is read as "12345678". The last row has no name cell and a
		// boolean price, which appears in the message as an empty value.
		Object[][] rows = { { "Nome", "Quantidade", "Preco" }, { "Ana", 7.0, 12.5 }, { "Bia", "x7", 1.0 },
				{ 12345678.0, 3.0, 1.0 }, { null, 1.0, true } };
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i);
			for (int j = 0; j < rows[i].length; j++) {
				if (rows[i][j] instanceof String) {
					row.createCell(j).setCellValue((String) rows[i][j]);
				} else if (rows[i][j] instanceof Boolean) {
					row.createCell(j).setCellValue((Boolean) rows[i][j]);
				} else if (rows[i][j] != null) {
					row.createCell(j).setCellValue((Double) rows[i][j]);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);
		XlsLayout layout = new XlsLayout();
		layout.setFile(out.toByteArray());
		layout.run();

		assertEquals("Erro na linha 2 - Item: Campo Quantidade com valor inv\u00e1lido (x7). "
				+ "O tipo do campo deve ser class java.lang.Integer\n"
				+ "Erro na linha 4 - Item: Campo Preco com valor inv\u00e1lido (). "
				+ "O tipo do campo deve ser class java.lang.Double\n", layout.getMessage());
		// Rows with errors are left out, so read bands 0 and 1 are the Ana row and the 12345678
		// row. The count of 4 lines covers the data rows only.
		Item item = (Item) layout.getReadBands().get(0);
		assertEquals("Ana", item.name);
		assertEquals(Integer.valueOf(7), item.quantity);
		assertEquals(Double.valueOf(12.5), item.price);
		assertEquals("12345678", ((Item) layout.getReadBands().get(1)).name);
		assertEquals(4, layout.getQtLines());
	}

	@Test
	public void txtExportWritesFixedWidthLines() throws Exception {
		Layout layout = new Layout(DB1FileLayoutType.EXPORT);
		Header header = new Header();
		header.type = "H";
		header.company = "DB1";
		header.version = 1;
		// Bands are written in the order given. The expected text shows version 1 as "01", price
		// 12.5 as "0012.50", amount as "00100.25" and no newline after the last line.
		layout.writeBand(header);
		Detail detail = new Detail();
		detail.type = "D";
		detail.name = "Ana";
		detail.quantity = 7;
		detail.total = 123L;
		detail.price = 12.5;
		detail.amount = new BigDecimal("100.25");
		detail.reference = "42";
		layout.writeBand(detail);
		DB1ThreadManager.getInstance().run(layout);
		// An export that succeeds leaves the message null, while a clean import leaves it as "".
		assertNull(layout.getMessage());
		assertEquals(HEADER + "\n" + DETAIL, new String(layout.getFile()));
		// Trailer puts "T" at 0, leaves positions 1–2 unset, and writes "9" at 3–6 as "0009".
		assertTrue(new Trailer().exportBand().endsWith("0009"));
	}

	/** A band with a gap before its aligned field. */
	public static class Trailer extends DB1FileLayoutBand {
		@DB1FileLayoutField(pos = 0, size = 1, label = "Tipo")
		public String type = "T";
		@DB1FileLayoutField(pos = 3, size = 4, label = "Total", alignRight = true, fillChar = "0")
		public String total = "9";

		public Trailer() {
			super(false, false);
		}

		protected String getBandName() {
			return "Trailer";
		}

		protected Boolean validateBandType() {
			return "T".equals(type);
		}
	}

	@Test
	public void threadManagerRunsAnImportInItsOwnThread() throws Exception {
		DB1ThreadManager manager = DB1ThreadManager.getInstance();
		String content = HEADER + "\n" + DETAIL + "\n";
		Layout layout = new Layout(DB1FileLayoutType.IMPORT);
		layout.setFileExtension("TXT");
		layout.setFile(content.getBytes());
		// Set before init, so the new thread blocks in the first Detail line while isAlive, size
		// and position are checked. Size is the content length, and position is 0 because nothing
		// has been consumed yet.
		Detail.gate = new CountDownLatch(1);
		String key;
		try {
			key = manager.init(layout);
			assertTrue(manager.isAlive(key));
			assertEquals(content.length(), manager.size(key));
			assertEquals(0, manager.position(key));
		} finally {
			// Released in finally, so a failed assertion never leaves the import thread blocked.
			Detail.gate.countDown();
			Detail.gate = null;
		}
		layout.join();
		assertFalse(manager.isAlive(key));
		// After join, position equals size. finalize hands back the layout and removes its thread
		// from the manager.
		assertEquals(content.length(), manager.position(key));
		assertSame(layout, manager.finalize(key));
		assertEquals("", layout.getMessage());
		assertNull(manager.getThread(key));

		// This layout has already run to completion through importTxt; after init and interrupt
		// the manager keeps no thread for the key and reports size 0.
		Layout other = importTxt(HEADER);
		String otherKey = manager.init(other);
		manager.interrupt(otherKey);
		assertNull(manager.getThread(otherKey));
		assertEquals(0, manager.size(otherKey));
	}
}
