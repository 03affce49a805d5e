package unnamed;

import ads_mobile_sdk.ws3;

/**
 * Reads from ws3 windows. readByte returns one byte at index, and readSlice returns length bytes
 * of src starting at index.
 */
public interface ByteCursor {
	byte readByte(ws3 window, int index);
	ws3 readSlice(ws3 src, int index, int length);
	ByteCursor duplicate();

}
