/*
 * Editor state kept in statics shared across screens: the list of photo records and the font file
 * names.
 */
package free.infotech.studio.michealjacksonphotoframe.other;

import java.util.ArrayList;

/** The records of the photos on the edit canvas, and the font files under assets/style/. */
public class EditorData {
    public static ArrayList<ShapeRecord> shapeRecords = new ArrayList<ShapeRecord>();
    /**
     * A position in this array is what AddtextActivity returns as TEXT_TYPEFACE_POS.
     */
    public static String[] fontFiles = {"DejaVuSerif.ttf", "DejaVuSansMono.ttf"};
}
