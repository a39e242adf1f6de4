package isf.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips the bytes of a stream that come before the first occurrence of a start marker. The
 * marker itself is kept, unless bSkipMarker says so. The source stream must support mark/reset.
 */
public class StartSkippingInputStream extends FilterInputStream {
	private final byte[] marker;
	private final boolean bSkipMarker;
	private boolean bStarted = false;

	public StartSkippingInputStream( InputStream in, byte[] marker, boolean bSkipMarker) {
		super( in);
		this.marker = marker;
		this.bSkipMarker = bSkipMarker;
	}

	/**
	 * Reads up to the marker, leaving the stream just before it (or after it).
	 */
	private void skipToMarker() throws IOException {
		bStarted = true;
		while( true) {
			in.mark( marker.length);
			int i = 0;
			int b;
			while( i < marker.length && ( b = in.read()) == ( marker[ i] & 0xFF))
				i++;
			if( i == marker.length) {
				if( !bSkipMarker)
					in.reset();
				return;
			}
			in.reset();
			if( in.read() < 0)
				return;
		}
	}

	public int read() throws IOException {
		if( !bStarted)
			skipToMarker();
		return in.read();
	}

	public int read( byte[] b, int off, int len) throws IOException {
		if( !bStarted)
			skipToMarker();
		return in.read( b, off, len);
	}

	public boolean markSupported() {
		return false;
	}
}
