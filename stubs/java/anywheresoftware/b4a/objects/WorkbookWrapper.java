// Stand-in for the B4A jExcel wrapper library (not served by any registry), written from the app's call sites; the .xls writing is done by jxl.
package anywheresoftware.b4a.objects;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import anywheresoftware.b4a.AbsObjectWrapper;

public class WorkbookWrapper {

    /** A new .xls file: sheets are added, then Write and Close. */
    public static class WritableWorkbookWrapper extends AbsObjectWrapper<WritableWorkbook> {
        public void Initialize(String dir, String fileName) throws java.io.IOException {
            setObject(Workbook.createWorkbook(new java.io.File(dir, fileName)));
        }

        public WritableSheetWrapper AddSheet(String name, int index) {
            WritableSheetWrapper s = new WritableSheetWrapper();
            s.setObject(getObject().createSheet(name, index));
            return s;
        }

        public void Write() throws java.io.IOException {
            getObject().write();
        }

        public void Close() throws Exception {
            getObject().close();
        }
    }

    public static class WritableSheetWrapper extends AbsObjectWrapper<WritableSheet> {
        public void AddCell(WritableCell cell) throws Exception {
            getObject().addCell(cell);
        }

        /** Width in characters. */
        public void SetColumnWidth(int column, int width) {
            getObject().setColumnView(column, width);
        }

        /** Height in points (jxl counts twentieths of a point). */
        public void SetRowHeight(int row, float height) throws Exception {
            getObject().setRowView(row, Math.round(height * 20));
        }
    }

    public static class WritableCellWrapper extends AbsObjectWrapper<WritableCell> {
        public void InitializeText(int column, int row, String text) {
            setObject(new Label(column, row, text));
        }

        public void SetCellFormat(WritableCellFormatWrapper format) {
            getObject().setCellFormat(format.getObject());
        }
    }

    public static class WritableCellFormatWrapper extends AbsObjectWrapper<WritableCellFormat> {
        public static final WritableFont.FontName FONT_ARIAL = WritableFont.ARIAL;
        public static final Colour COLOR_BLACK = Colour.BLACK;
        public static final Colour COLOR_RED = Colour.RED;
        public static final Colour COLOR_VERY_LIGHT_YELLOW = Colour.VERY_LIGHT_YELLOW;
        public static final Colour COLOR_YELLOW2 = Colour.YELLOW2;
        public static final Alignment HALIGN_CENTRE = Alignment.CENTRE;
        public static final Alignment HALIGN_LEFT = Alignment.LEFT;
        public static final Alignment HALIGN_RIGHT = Alignment.RIGHT;
        public static final VerticalAlignment VALIGN_CENTRE = VerticalAlignment.CENTRE;

        /** A new format with its font: name, size in points, bold, italic, underline and colour. */
        public void Initialize2(WritableFont.FontName font, int size, boolean bold, boolean italic, boolean underline,
                                Colour color) throws Exception {
            setObject(new WritableCellFormat(new WritableFont(font, size, bold ? WritableFont.BOLD : WritableFont.NO_BOLD,
                    italic, underline ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE, color)));
        }

        public void setBackgroundColor(Colour color) throws Exception {
            getObject().setBackground(color);
        }

        public void setHorizontalAlignment(Alignment alignment) throws Exception {
            getObject().setAlignment(alignment);
        }

        public void setVertivalAlignment(VerticalAlignment alignment) throws Exception {
            getObject().setVerticalAlignment(alignment);
        }
    }
}
