/*
 * Declares a Bluetooth printer API whose methods return their results directly. A caller connects
 * by MAC address and transport type (SPP or BLE), reads the connection state as a PrinterBTState,
 * prints a Bitmap with options in a Bundle keyed by PrintParamName, reads the device settings as a
 * PrinterParam, and disconnects. PrinterAddress and PrinterParam are Parcelable value types with
 * final fields. For each of them, writeToParcel and its CREATOR must read and write the fields in
 * exactly the same order, or the values are read back shifted.
 */
package com.pelvenex.bluetoothprinter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public interface IBluetoothPrinterSynchronous {
	boolean connectSynchronous(final PrinterAddress printerAddress);
	/**
	 * Takes the same two values that a PrinterAddress holds, for callers that have not built one.
	 */
	boolean connectSynchronous(final String macAddress,final BluetoothType bluetoothType);
	void disconnectSynchronous();
	PrinterBTState getPrinterBTState();
	boolean printSynchronous(Bitmap bitmap, Bundle param);
	PrinterParam getPrinterParam();
	/**
	 * Constants are written into a Parcel by name() and read back with valueOf, so renaming a
	 * constant makes older parcels fail to read with an IllegalArgumentException.
	 */
	static enum BluetoothType
	{
		SPP,
		BLE
	}
	/**
	 * Equality and hashing both use the MAC string and the transport type. Two addresses with the
	 * same MAC but different transports are therefore distinct keys.
	 */
	public static class PrinterAddress implements Parcelable, Cloneable {
		public final String 		macAddress;
		public final BluetoothType	bluetoothType;

		public static final Parcelable.Creator<PrinterAddress> CREATOR = new Creator<PrinterAddress>() {

			@Override
			public PrinterAddress[] newArray(int size) {
				return new PrinterAddress[size];
			}
			@Override
			public PrinterAddress createFromParcel(Parcel source) {
				// Reads the MAC, then the type name, matching the order in writeToParcel. valueOf
				// throws on a missing or unknown name instead of returning null.
				String macAddress = source.readString();
				BluetoothType bluetoothType = BluetoothType.valueOf(source.readString());
				return new PrinterAddress(macAddress, bluetoothType);
			}
		};

		/**
		 * Does no validation, so either field may be null. Both equals and hashCode treat null as
		 * a regular value.
		 */
		public PrinterAddress(String macAddress, BluetoothType bluetoothType) {
			this.macAddress 	= macAddress;
			this.bluetoothType 	= bluetoothType;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// An object of another class makes the cast throw ClassCastException. That exception
			// is caught and logged, and the method returns false.
			try
			{
				PrinterAddress other = (PrinterAddress)obj;
				if (bluetoothType != other.bluetoothType)
					return false;
				if (macAddress == null) {
					if (other.macAddress != null)
						return false;
				} else if (!macAddress.equals(other.macAddress))
					return false;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public int hashCode() {
			// Combines the hashes as 31 * typeHash + macHash, with null fields counting as 0. For
			// example, an address with both fields null hashes to 0 * 31 + 0 = 0.
			int result = bluetoothType == null ? 0 : bluetoothType.hashCode();
			result = 31 * result + (macAddress == null ? 0 : macAddress.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return "BTAddress [macAddress=" + macAddress + ", bluetoothType=" + bluetoothType + "]";
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(macAddress);
			// The type must be non-null here, because name() is called on it and its result is
			// what createFromParcel passes to valueOf.
			dest.writeString(bluetoothType.name());
		}

		@Override
		public PrinterAddress clone()  {
			try {
				// This is the shallow copy from Object.clone, which shares the String and the enum
				// constant. Since the class implements Cloneable, the catch branch that returns
				// null is not reached through this path.
				return (PrinterAddress) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public static enum PrinterBTState {
		Connecting,
		Connected,
		Printing,
		Disconnected
	}

	/**
	 * Keys of the print parameters passed in the Bundle of printSynchronous
	 */
	public static interface PrintParamName {
		/**
		 * Each key's string equals its constant name, so Bundle lookups work whether callers use
		 * the constant or the literal.
		 */
		static final String PRINT_DENSITY 		= "PRINT_DENSITY";		// Print density

		static final String PRINT_QUALITY 		= "PRINT_QUALITY";		// Print quality

		static final String PRINT_COPIES 		= "PRINT_COPIES";		// Print copies

		static final String PRINT_SPEED 			= "PRINT_SPEED";		// Print speed

		static final String PRINT_DIRECTION 		= "PRINT_DIRECTION";	// Print direction

		static final String GAP_LENGTH 		    	= "GAP_LENGTH";			// Gap length

		static final String LANGUAGE             	= "LANGUAGE";			// Language

		static final String GAP_TYPE			    = "GAP_TYPE";			// Gap type

		static final String AUTO_POWEROFF            = "AUTO_POWEROFF";		// Auto poweroff

		static final String IMAGE_THRESHOLD         = "IMAGE_THRESHOLD";	// Image threshold

		static final String MOTOR_MODE            	= "MOTOR_MODE";			// Motor mode

	}

	public static class PrinterParam implements Parcelable, Cloneable {

		public static final Parcelable.Creator<PrinterParam> CREATOR = new Creator<PrinterParam>() {
			@Override
			public PrinterParam[] newArray(int size) {
				return new PrinterParam[size];
			}

			@Override
			public PrinterParam createFromParcel(Parcel source) {
				// The read order mirrors writeToParcel field by field: an int, three strings,
				// eleven ints, then three lists. Each list is a count followed by an array, and
				// the array is present only when the count is above 0.
				int deviceType = source.readInt();
				String deviceName = source.readString();
				String deviceVersion = source.readString();
				String softwareVersion = source.readString();

				int printerDPI = source.readInt();
				int printerWidth = source.readInt();

				int printDensity = source.readInt();
				int printSpeed = source.readInt();
				int printQuality = source.readInt();

				int gapType = source.readInt();
				int gapLength = source.readInt();

				int motorMode = source.readInt();
				int autoPowerOffMins = source.readInt();
				int language = source.readInt();

				int supportedGapTypeCount = source.readInt();
				int[] supportedGapTypes = null;
				if(supportedGapTypeCount > 0) {
					supportedGapTypes = new int[supportedGapTypeCount];
					// The array is pre-sized from the count just read. Android's readIntArray
					// requires that size to equal the length writeIntArray stored. The two agree
					// because the constructor makes each array exactly count long.
					source.readIntArray(supportedGapTypes);
				}

				int supportedMotorModeCount = source.readInt();
				int[] supportedMotorModes = null;
				if(supportedMotorModeCount > 0) {
					supportedMotorModes = new int[supportedMotorModeCount];
					source.readIntArray(supportedMotorModes);
				}

				int supportedLanguageCount = source.readInt();
				int[] supportedLanguages = null;
				if(supportedLanguageCount > 0) {
					supportedLanguages = new int[supportedLanguageCount];
					source.readIntArray(supportedLanguages);
				}

				// Passing the freshly read arrays through the constructor copies them a second
				// time and reapplies the count rules.
				return new PrinterParam(deviceType, deviceName, deviceVersion, softwareVersion,
						printerDPI, printerWidth,
						printDensity, printSpeed, printQuality,
						gapType, gapLength,
						motorMode, autoPowerOffMins, language,
						supportedGapTypeCount, supportedGapTypes,
						supportedMotorModeCount, supportedMotorModes,
						supportedLanguageCount, supportedLanguages);
			}
		};

		public final int deviceType;				// Printer type
		public final String deviceName;				// Printer name
		public final String deviceVersion;			// Printer version
		public final String softwareVersion;		// Printer software version

		public final int printerDPI; 				// print dpi
		public final int printerWidth; 				// print width

		public final int printDensity; 				// darkness level
		public final int printSpeed; 				// speed level
		public final int printQuality; 				// quality level

		public final int gapType; 				    // Type of paper specifications
		public final int gapLength;					// gap length

		public final int motorMode; 				// motor mode
		public final int autoPowerOffMins; 			// Automatic power-off time in minutes
		public final int language; 				    // Language type

		/**
		 * Invariant set up by the constructor: each count is 0 or more, each array is null when
		 * its count is 0, and otherwise its length equals the count.
		 */
		public final int supportedGapTypeCount;
		public final int[] supportedGapTypes;

		public final int supportedMotorModeCount;
		public final int[] supportedMotorModes;

		public final int supportedLanguageCount;
		public final int[] supportedLanguages;

		public PrinterParam(int deviceType,String deviceName, String deviceVersion, String softwareVersion,
							int printerDPI, int printerWidth,
							int printDensity, int printSpeed, int printQuality,
							int gapType, int gapLength,
							int motorMode, int autoPowerOffMins, int language,
							int supportedGapTypeCount, int[] supportedGapTypes,
							int supportedMotorModeCount, int[] supportedMotorModes,
							int supportedLanguageCount, int[] supportedLanguages) {

			this.deviceType = deviceType;
			this.deviceName = deviceName;
			this.deviceVersion = deviceVersion;
			this.softwareVersion = softwareVersion;

			this.printerDPI = printerDPI;
			this.printerWidth = printerWidth;

			this.printDensity = printDensity;
			this.printSpeed = printSpeed;
			this.printQuality = printQuality;

			this.gapType = gapType;
			this.gapLength = gapLength;

			this.motorMode = motorMode;
			this.autoPowerOffMins = autoPowerOffMins;
			this.language = language;

			// A negative count is clamped to 0, so -3 yields count 0 and a null array, and the
			// passed array is ignored. A positive count copies only the first count elements, so
			// count 2 with {5,7,9} stores {5,7}. The copy means later changes to the caller's
			// array do not show here. A passed array that is null or shorter than count makes
			// arraycopy throw.
			this.supportedGapTypeCount = supportedGapTypeCount < 0 ? 0 :supportedGapTypeCount;
			if(this.supportedGapTypeCount > 0) {
				this.supportedGapTypes = new int[this.supportedGapTypeCount];
				System.arraycopy(supportedGapTypes,0,this.supportedGapTypes,0,this.supportedGapTypeCount);
			} else {
				this.supportedGapTypes = null;
			}

			this.supportedMotorModeCount = supportedMotorModeCount < 0 ? 0 :supportedMotorModeCount;
			if(this.supportedMotorModeCount > 0){
				this.supportedMotorModes = new int[this.supportedMotorModeCount];
				System.arraycopy(supportedMotorModes,0,this.supportedMotorModes,0,this.supportedMotorModeCount);
			} else {
				this.supportedMotorModes = null;
			}

			this.supportedLanguageCount = supportedLanguageCount < 0 ? 0 : supportedLanguageCount;
			if(this.supportedLanguageCount > 0 ) {
				this.supportedLanguages = new int[this.supportedLanguageCount];
				System.arraycopy(supportedLanguages,0,this.supportedLanguages,0,this.supportedLanguageCount);
			} else {
				this.supportedLanguages = null;
			}
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			try{
				// As in PrinterAddress, an argument of a foreign type is caught as a
				// ClassCastException and yields false.
				PrinterParam other = (PrinterParam) obj;
				if (autoPowerOffMins != other.autoPowerOffMins)
					return false;
				if (deviceName == null) {
					if (other.deviceName != null)
						return false;
				} else if (!deviceName.equals(other.deviceName))
					return false;
				if (deviceType != other.deviceType)
					return false;
				if (deviceVersion == null) {
					if (other.deviceVersion != null)
						return false;
				} else if (!deviceVersion.equals(other.deviceVersion))
					return false;
				if (gapLength != other.gapLength)
					return false;
				if (gapType != other.gapType)
					return false;
				if (language != other.language)
					return false;
				if (motorMode != other.motorMode)
					return false;
				if (printDensity != other.printDensity)
					return false;
				if (printQuality != other.printQuality)
					return false;
				if (printSpeed != other.printSpeed)
					return false;
				if (printerDPI != other.printerDPI)
					return false;
				if (printerWidth != other.printerWidth)
					return false;
				if (softwareVersion == null) {
					if (other.softwareVersion != null)
						return false;
				} else if (!softwareVersion.equals(other.softwareVersion))
					return false;
				// Arrays.equals treats two null arrays as equal. Two objects that both have count
				// 0 therefore match on that list.
				if (supportedGapTypeCount != other.supportedGapTypeCount)
					return false;
				if (!Arrays.equals(supportedGapTypes, other.supportedGapTypes))
					return false;
				if (supportedLanguageCount != other.supportedLanguageCount)
					return false;
				if (!Arrays.equals(supportedLanguages, other.supportedLanguages))
					return false;
				if (supportedMotorModeCount != other.supportedMotorModeCount)
					return false;
				if (!Arrays.equals(supportedMotorModes, other.supportedMotorModes))
					return false;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public int hashCode() {
			// The hash combines four parts in turn, each step multiplying by 31: first the
			// fourteen ints hashed as one array, then the three strings, then each supported
			// array. Arrays.hashCode counts a null array or a null string as 0. The hash covers
			// exactly the fields that equals compares, so equal objects hash alike.
			int result = Arrays.hashCode(new int[] { deviceType, printerDPI, printerWidth,
					printDensity, printSpeed, printQuality, gapType, gapLength,
					motorMode, autoPowerOffMins, language,
					supportedGapTypeCount, supportedMotorModeCount, supportedLanguageCount });
			result = 31 * result + Arrays.hashCode(new Object[] { deviceName, deviceVersion, softwareVersion });
			result = 31 * result + Arrays.hashCode(supportedGapTypes);
			result = 31 * result + Arrays.hashCode(supportedMotorModes);
			result = 31 * result + Arrays.hashCode(supportedLanguages);
			return result;
		}

		@Override
		public String toString() {
			return "PrinterParam [deviceType=" + deviceType
					+ ", deviceName=" + deviceName
					+ ", deviceVersion=" + deviceVersion
					+ ", softwareVersion=" + softwareVersion
					+ ", printerDPI=" + printerDPI
					+ ", printerWidth=" + printerWidth
					+ ", printDensity=" + printDensity
					+ ", printSpeed=" + printSpeed
					+ ", printQuality=" + printQuality
					+ ", gapType=" + gapType
					+ ", gapLength=" + gapLength
					+ ", motorMode=" + motorMode
					+ ", autoPowerOffMins="	+ autoPowerOffMins
					+ ", language=" + language
					+ ", supportedGapTypeCount=" + supportedGapTypeCount
					+ ", supportedGapTypes=" + Arrays.toString(supportedGapTypes)
					+ ", supportedMotorModeCount=" + supportedMotorModeCount
					+ ", supportedMotorModes=" + Arrays.toString(supportedMotorModes)
					+ ", supportedLanguageCount=" + supportedLanguageCount
					+ ", supportedLanguages=" + Arrays.toString(supportedLanguages) + "]";
		}

		@Override
		public int describeContents() { return 0; }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order here is the wire format read by CREATOR.createFromParcel. Inserting,
			// removing or reordering a write requires the same change there.
			dest.writeInt(deviceType);
			dest.writeString(deviceName);
			dest.writeString(deviceVersion);
			dest.writeString(softwareVersion);

			dest.writeInt(printerDPI);
			dest.writeInt(printerWidth);

			dest.writeInt(printDensity);
			dest.writeInt(printSpeed);
			dest.writeInt(printQuality);

			dest.writeInt(gapType);
			dest.writeInt(gapLength);

			dest.writeInt(motorMode);
			dest.writeInt(autoPowerOffMins);
			dest.writeInt(language);

			dest.writeInt(supportedGapTypeCount);
			// A list's array is written only for a positive count. Counts are clamped to 0 or
			// more, so a count of 0 writes nothing after it, which matches the reader skipping the
			// array.
			if(supportedGapTypeCount > 0) {
				dest.writeIntArray(supportedGapTypes);
			}

			dest.writeInt(supportedMotorModeCount);
			if(supportedMotorModeCount > 0) {
				dest.writeIntArray(supportedMotorModes);
			}

			dest.writeInt(supportedLanguageCount);
			if(supportedLanguageCount > 0) {
				dest.writeIntArray(supportedLanguages);
			}
		}

		@Override
		public PrinterParam clone()  {
			try {
				// The clone is shallow, so it shares the three supported arrays with the original.
				// Writing an element through one object is visible through the other, although the
				// final fields themselves cannot be reassigned.
				return (PrinterParam) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
