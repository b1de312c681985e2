/*
 * Callback from the frame gallery that passes the tapped frame's drawable resource id.
 */
package free.infotech.studio.michealjacksonphotoframe;

/** Told which frame of the frame gallery was tapped: its drawable id. */
public interface BgItemClickListener {
    void onBgItemClick(int drawableId);
}
