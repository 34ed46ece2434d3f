package jeus.management.snmp.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SEQUENCE (0x30), also used with the context tags of the PDUs (GetRequest -96 and so on).
 */
public class AsnSequence extends AsnObject {
	private static final long serialVersionUID = 4309436117040373906L;

	public static final byte SEQUENCE = 0x30;

	private final List<AsnObject> elements = new ArrayList<AsnObject>();

	public AsnSequence() {
		super(SEQUENCE);
	}

	public AsnSequence(byte type) {
		super(type);
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void add(AsnObject obj) {
		elements.add(obj);
	}

	/**
	 * The element at idx, or null past the end.
	 */
	public AsnObject getObj(int idx) {
		return idx < elements.size() ? elements.get(idx) : null;
	}

	public int size() {
		return elements.size();
	}

	protected byte[] getContents() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (AsnObject obj : elements) {
			obj.write(out);
		}
		return out.toByteArray();
	}

	public String toString() {
		return AsnFactory.asnType2String(type) + elements;
	}
}
