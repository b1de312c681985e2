package free.infotech.studio.michealjacksonphotoframe.other;

import java.util.ArrayList;

/** The records of the photos on the edit canvas, and the font files under assets/style/. */
public class C3927g {
    public static ArrayList<C3839a> f12536g = new ArrayList<C3839a>();
    public static String[] f12537h = {"DejaVuSerif.ttf", "DejaVuSansMono.ttf"};
}
