package net.welvora.admin.awt;

import java.util.EmptyStackException;

public class IntegerStack implements Cloneable {

	// Current number of elements in the array
	private int intLength = 0;

	// Values of properties 
	private int[] intsValues = null;


	// End of property declarations -------------------------------------------


	public IntegerStack() {
		// Starts with room for 16 values; push grows the array by 16 whenever it is full.
		intsValues = new int[16];
	}


	// Empties the array
	public final void clear() {

			// Only the count is reset; old values stay in the array and are overwritten by later
			// pushes.
			intLength = 0;

	}


	public Object clone()  {

		try {
			IntegerStack clone = (IntegerStack)super.clone();
			// The array is copied so the clone and the original never share storage; a shallow
			// clone would let a push on one overwrite values seen by the other.
			clone.intsValues = this.intsValues.clone();

			return clone;
		} catch (CloneNotSupportedException e) {
			// this shouldn't happen, since we are Cloneable
			throw new InternalError("clone failed on IntegerStack " + this);
        }

	}


	// Increases the capacity of the array
	private final void enlarge() {

		// Grows by a fixed 16 slots, not by doubling; e.g. the 17th push makes a 32-slot array and
		// the 33rd a 48-slot one.
		int[] intsNew = new int[intLength + 16];
		System.arraycopy(intsValues, 0, intsNew, 0, intLength);

		intsValues = intsNew;

	}


	// Accesses Element
	//
	// int index ; Requested index
	//
	// int : Value of the element requested
	// throws ArrayIndexOutOfBounds
	public final int getElementAt(int index) {

		// Ensures valid index
		if ((index < 0) || (index >= intLength))
			throw(new ArrayIndexOutOfBoundsException());

		// Returns the requested value
		return intsValues[index];

	}


	// Returns the size of the array
	//
	// int : Size
	public final int getSize() {

		// Returns the length
		return intLength;

	}


	// Returns true if the array is empty
	//
	// boolean : True if the array is empty
	public final boolean isEmpty() {

		if (intLength == 0)
			return true;

		return false;

	}


	// Returns the top element in the stack
	// without removing it
	//
	// int : Value Stack Currently On Top
	public final int peek() {

		int intIndex;

		// Gets the number of elements on the stack
		intIndex = intLength;

		// Ensures the stack is not empty
		if (intIndex == 0)
			throw(new EmptyStackException());

		// Returns the top element
		return intsValues[intIndex - 1];

	}


	// Removes the element at the top of the stack
	// and returns it
	//
	// int : Removed Value
	public final int pop() {

		// Ensures the stack is not empty
		if (intLength == 0)
			throw(new EmptyStackException());

		// Removes the top element
 		return intsValues[--intLength];

	}


	// Places an element at the top of the stack
	public final void push(int intsPushValue) {

		// Ensures the stack is large enough
		if (intLength == intsValues.length)
			this.enlarge();

		// Places the element at the top of the stack
		intsValues[intLength++] = intsPushValue;

	}


	// Removes all occurrences of the element from the array
	//
	// int intsRemoveValue ; Value to remove
	public final void removeElement(int intsRemoveValue) {

		int intIndex;
		int[] anArray = intsValues;

		// Goes thru the whole array
		for (intIndex = intLength; (intIndex-- > 0 ) ; ) {

			// Checks if current element is equal to searched value
			if (anArray[intIndex] == intsRemoveValue) {

				// Removes current element
				intLength--;
				// A match at the last used slot needs no shift; lowering the count alone removes
				// it.
				if (intIndex < intLength)
					System.arraycopy(anArray, intIndex+1, anArray, intIndex, intLength - intIndex);

			}

		}

	}


	// Removes an element from the array
	//
	// int intRemoveIndex ; Index of the element to remove
	//
	// int : Value of the removed element
	// throws ArrayIndexOutOfBounds
	public final int removeElementAt(int intRemoveIndex) {

		// Ensures valid index
		if ((intRemoveIndex < 0) || (intRemoveIndex >= intLength))
			throw(new ArrayIndexOutOfBoundsException("index=" + intRemoveIndex + ", max=" + (intLength-1)));

		// Gets the value of the removed element to return it
		int intsRemovedValue = intsValues[intRemoveIndex];

		// Removes the element
		intLength--;

		// Shifts the elements above the removed index down by one; e.g. with 5 elements and index
		// 1, the 3 values at 2..4 move to 1..3.
		if (intRemoveIndex < intLength)
			System.arraycopy(intsValues, intRemoveIndex+1, intsValues, intRemoveIndex, intLength - intRemoveIndex);

		return intsRemovedValue;

	}


	// Converts the stack to a String, top element first
	//
	// String : Corresponding String
	public String toString() {

		// Creates our own string buffer
		StringBufferExtended sbe = new StringBufferExtended();

		// Initializes it
		sbe.append("IntegerStack {");

		int intCurrent;
		boolean blnIsNotFirst = false;

		// Appends all elements
		for (intCurrent = intLength; (intCurrent-- > 0) ; ) {

			if (blnIsNotFirst == false)
				blnIsNotFirst = true;
			else
				sbe.append(',');

			sbe.append(intsValues[intCurrent]);

		}

		// Returns the completed string
		sbe.append('}');
		return sbe.toString();

	}


}
