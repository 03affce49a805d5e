/*
 * Callback given a WheelPicker, an item object and its position.
 */
package unnamed;

import com.minedor.wheelpicker.WheelPicker;

public interface OnWheelItemSelectedListener {

    void onItemSelected(WheelPicker picker, Object object, int position);
}
