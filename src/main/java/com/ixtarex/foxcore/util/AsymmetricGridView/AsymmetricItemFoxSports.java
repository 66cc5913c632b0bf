/*
 * A grid cell that the AsymmetricGridView library lays out by its spans, and that can be written
 * to and read back from a Parcel. Spans and position can change after creation; the content map
 * and the ad flag cannot.
 */
package com.ixtarex.foxcore.util.AsymmetricGridView;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

import java.util.HashMap;

/**
 * One grid cell: its spans, its place in the list and the content map it shows. An ad cell carries
 * the map of the item it follows. Equality is identity, so two cells with the same content stay
 * apart when a click is resolved.
 */
public class AsymmetricItemFoxSports implements AsymmetricItem {

	private int columnSpan;
	private int rowSpan;
	private int position;
	private HashMap<String, String> content;
	private boolean containsAds;

	public AsymmetricItemFoxSports(int columnSpan, int rowSpan, int position, HashMap<String, String> content) {
		// Cells built with this constructor are not ads.
		this(columnSpan, rowSpan, position, content, false);
	}

	public AsymmetricItemFoxSports(int columnSpan, int rowSpan, int position, HashMap<String, String> content, boolean containsAds) {
		this.columnSpan = columnSpan;
		this.rowSpan = rowSpan;
		this.position = position;
		this.content = content;
		this.containsAds = containsAds;
	}

	@Override
	public int getColumnSpan() {
		return columnSpan;
	}

	@Override
	public int getRowSpan() {
		return rowSpan;
	}

	public void setColumnSpan(int columnSpan) {
		this.columnSpan = columnSpan;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public HashMap<String, String> getContent() {
		return content;
	}

	public boolean ContainsAds() {
		return containsAds;
	}

	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so the flags are 0.
		return 0;
	}

	/**
	 * The write order must match the read order in createFromParcel: column span, row span,
	 * position, content, ad flag.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(columnSpan);
		dest.writeInt(rowSpan);
		dest.writeInt(position);
		// Written as a Serializable, so the map comes back as a new HashMap; a cell read from a
		// Parcel is itself a new object, so identity equality never holds across parcelling.
		dest.writeSerializable(content);
		// The flag is written as an int, 1 or 0.
		dest.writeInt(containsAds ? 1 : 0);
	}

	public static final Parcelable.Creator<AsymmetricItemFoxSports> CREATOR = new Parcelable.Creator<AsymmetricItemFoxSports>() {
		@SuppressWarnings("unchecked")
		@Override
		public AsymmetricItemFoxSports createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the three readInt calls return column
			// span, row span and position in the order they were written.
			return new AsymmetricItemFoxSports(in.readInt(), in.readInt(), in.readInt(),
					(HashMap<String, String>) in.readSerializable(), in.readInt() == 1);
		}

		@Override
		public AsymmetricItemFoxSports[] newArray(int size) {
			return new AsymmetricItemFoxSports[size];
		}
	};
}
