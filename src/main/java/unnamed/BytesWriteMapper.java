/*
 * Passes a byte array to the processor with a fresh EmptyBytes(2), and the mode set at
 * construction chooses the third argument.
 */
package unnamed;

import ads_mobile_sdk.k43;

public final class BytesWriteMapper implements Mapper {

	public final k43 processor;

	public final int mode;

	public BytesWriteMapper(k43 processor, int mode) {

		this.mode = mode;
		this.processor = processor;

	}

	@Override
	public final Object apply(Object input) {

		int mode = this.mode;
		k43 processor = this.processor;
		byte[] bytes = (byte[]) input;


		// Mode 0 passes true and any other mode passes false. The result is always null.
		switch (mode) {


			default: {

				processor.a(new EmptyBytes(2), bytes, false);

				return null;
			}

			case 0: {

				processor.a(new EmptyBytes(2), bytes, true);

				return null;

			}
		}
	}
}
