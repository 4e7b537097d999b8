// Stand-in for the Swetake QR code library (com.swetake.util.Qrcode), which no registry serves:
// the encoding is handed to zxing core. calQrcode returns the modules as [x][y], true = dark. The
// bytes are written as they are, with no character-set marker, as the original does.
package com.swetake.util;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Qrcode {
	private char errorCorrect = 'M';
	private int version = 0;

	/** 'L', 'M', 'Q' or 'H'. */
	public void setQrcodeErrorCorrect(char c) {
		errorCorrect = c;
	}

	/** zxing picks the mode itself; the bytes are kept as they are. */
	public void setQrcodeEncodeMode(char c) {
	}

	/** 1..40; 0 lets the size follow the data. */
	public void setQrcodeVersion(int v) {
		version = v;
	}

	public boolean[][] calQrcode(byte[] data) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			if (version > 0)
				hints.put(EncodeHintType.QR_VERSION, version);
			ByteMatrix m = Encoder.encode(new String(data, StandardCharsets.ISO_8859_1),
					ErrorCorrectionLevel.valueOf(String.valueOf(errorCorrect)), hints).getMatrix();
			boolean[][] out = new boolean[m.getWidth()][m.getHeight()];
			for (int x = 0; x < m.getWidth(); x++)
				for (int y = 0; y < m.getHeight(); y++)
					out[x][y] = m.get(x, y) == 1;
			return out;
		} catch (Exception e) {
			return new boolean[0][0];
		}
	}
}
