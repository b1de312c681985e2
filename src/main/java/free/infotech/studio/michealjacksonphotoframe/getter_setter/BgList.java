/*
 * Plain holder for one gallery frame's drawable resource id, read by BgListAdapter.
 */
package free.infotech.studio.michealjacksonphotoframe.getter_setter;

/** One frame of the frame gallery: its drawable id. */
public class BgList {
    private int img_id;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}
