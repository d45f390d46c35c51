package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.StatusEnum;
import com.pelvotra.meganet2.eventprocessor.StateEvent;

/**
 * Packs a status into one byte: the low three bits hold external inputs (acks and silent failure),
 * and the upper bits hold a polled state.
 */
public class Status {

	// internalState is split by two masks:
	//
	// EXTERNAL_INPUT_STATE : bits 0-2 (down ack, silent failure ack, silent failure)
	// POLLED_STATE         : bits 3-7
	
	//Flags held in the last 3 bits
	private static final byte DOWN_ACK_STATE 		= 0x1;
	private static final byte SF_ACK_STATE 			= 0x2;
	private static final byte SF_STATE 				= 0x4;
	
	// These byte values represent polled states.
	private static final byte DOWN_STATE 			= (byte) 0x1;
	private static final byte HIGH_UTIL_STATE 		= (byte) 0x2;
	private static final byte NO_INFO_STATE 		= (byte) 0x3; 	// NoInfo = Unknown
	private static final byte UP_STATE 				= (byte) 0x4;
	private static final byte IGNORE_STATE			= (byte) 0x5;
	
	// Status codes returned by getStatusCode()
	public static final byte Down 					= (byte) (DOWN_STATE 		<< 3);		//(byte) 0x8
	public static final byte SilentFailure 			= (byte) 0x4;
	public static final byte DownAck 				= (byte) 0x9;
	public static final byte SilentFailureAck	 	= (byte) 0x6;
	public static final byte HighUtil 				= (byte) (HIGH_UTIL_STATE 	<< 3);		//(byte) 0x10
	public static final byte NoInfo 				= (byte) (NO_INFO_STATE 	<< 3);		//(byte) 0x18
	public static final byte Up 					= (byte) (UP_STATE 			<< 3); 		//(byte) 0x20
	public static final byte Ignore					= (byte) (IGNORE_STATE 		<< 3); 		//(byte) 0x28


	/**
	 * Listed from highest to lowest precedence. getStatusPrecedence hands out this array itself,
	 * so callers must not modify it.
	 */
	private static final byte statusPrecedence [] = {
		Down, SilentFailure, DownAck, SilentFailureAck, HighUtil, 
			NoInfo, Up, Ignore
	};
	
	/**
	 * Maps a status code to its enum. Any byte that is not one of the eight public codes, 0
	 * included, falls back to IGNORE.
	 */
	public static StatusEnum getStatusEnum(byte status) {
		switch (status) {
		case Status.Down:
			return StatusEnum.DOWN;
		case Status.SilentFailure:
			return StatusEnum.SILENTFAILURE;
		case Status.DownAck:
			return StatusEnum.DOWNACK;
		case Status.SilentFailureAck:
			return StatusEnum.SILENTFAILUREACK;
		case Status.HighUtil:
			return StatusEnum.HIGHUTIL;
		case Status.NoInfo:
			return StatusEnum.NOINFO;
		case Status.Up:
			return StatusEnum.UP;
		case Status.Ignore:
			return StatusEnum.IGNORE;
		}
		
		// If none of the above match return ignore
		return StatusEnum.IGNORE;
	}
	
	public static byte[] getStatusPrecedence() {
		return statusPrecedence;
	}
	/**
	 * Follows statusPrecedence, so Down (0x8) beats Up (0x20). A code outside that list, such as
	 * 0 for a status never set, ranks below all of it.
	 */
	public static boolean isHigherPrecedence (byte s1, byte s2) {
		return ( precedenceIndex(s1) < precedenceIndex(s2) );
	}
	
	private static int precedenceIndex(byte status) {
		int index = 0;
		while (index < statusPrecedence.length && statusPrecedence[index] != status)
			index++;
		return index;
	}
			
	public static final byte EXTERNAL_INPUT_STATE 							= (byte) 0x7; //bits 0-2: 0b 00000 111
	/**
	 * 248 does not fit a signed byte; the cast gives -8, whose bit pattern is 11111000.
	 */
	public static final byte POLLED_STATE 									= (byte) 248; //bits 3-7: 0b 11111 000

	private byte internalState=0;
	
	public Status () {
		internalState=(byte) 0;
	}
	public Status (byte initialState) {
		internalState=initialState;
	}
	
	/**
	 * With no external bit set, the whole byte is returned unchanged. Otherwise an ack only
	 * changes the result when its matching failure flag is also set.
	 */
	public byte getStatusCode () {
		//If no external input return polled state
		if((internalState & EXTERNAL_INPUT_STATE)==0){
			return internalState;
		}
		
		//If there are external inputs compute ext+poled state
		boolean downFlag =((internalState & POLLED_STATE)==Down);
		boolean sfFlag =((internalState & SF_STATE)==SF_STATE);
		boolean downAck =((internalState & DOWN_ACK_STATE)==DOWN_ACK_STATE);
		boolean sfAck =((internalState & SF_ACK_STATE)==SF_ACK_STATE);

		if (downFlag==true) {
			if(downAck==true)
				if(sfFlag==true)
					if(sfAck==true)
						//Down+SF+DownAck+SFAck -> return DownAck
						return Status.DownAck;
					else
						//Down+SF+DownAck+SFDeAac or Down+SF+DownAck -> return SF
						return Status.SilentFailure;
				else
					//Down+DownAck or Down+SF+DownDeAck -> DownAck 
					return Status.DownAck;
			//Down or Down+SF+DownDeAck or Down+SF+DownDeAck+SFAck -> Down
			return Status.Down;
		}else{
			if(sfFlag==true)
				if(sfAck==true)
					// SF+SFAck+DownDeAck ->SFAck
					return Status.SilentFailureAck;
				else
					// SF or SF+DownDeAck -> SF
					return Status.SilentFailure;
			else		
				return (byte)(internalState & POLLED_STATE);
		}	
	}
	/**
	 * Applies one event and returns the recomputed code. An event with no case here leaves the
	 * state unchanged.
	 */
	public byte process(StateEvent event) {
		//Process events
		switch(event) {
			case DownEvent: setDown(); break; 
			case SilentFailureEvent: setSilentFailure(); break; 
			
			case SilentFailureClearEvent: clearSilentFailure(); break;
		
			case DownAckEvent: setDownAck(); break; 
			case DownDeAckEvent: clearDownAck(); break; 
			case SilentFailureAckEvent: setSilentFailureAck(); break; 
			case SilentFailureDeAckEvent: clearSilentFailureAck(); break; 
					
			case HighUtilEvent: setHighUtil(); break; 
			case NoInfoEvent: setNoInfo(); break; 
			case UpEvent: setUp(); break; 
			case IgnoreEvent: setIgnore(); break;
		
		}
		return getStatusCode();
	}
	
	/**
	 * Keeps the external input bits and zeroes the rest.
	 */
	private void clearAllPolledState(){
		internalState=(byte) (internalState & EXTERNAL_INPUT_STATE);
	}

	/**
	 * Polled setters replace the polled value with its shifted code and keep the external bits.
	 * The flag setters below change a single bit and leave everything else alone.
	 */
	private void setDown()					{this.internalState=(byte) ((internalState & EXTERNAL_INPUT_STATE) | Down); }
	private void setSilentFailure() 		{this.internalState |= SF_STATE; }
	private void clearSilentFailure() 		{this.internalState &=(byte)~SF_STATE; }
	private void setDownAck() 				{this.internalState |= DOWN_ACK_STATE; }
	private void clearDownAck() 			{this.internalState &=(byte)~DOWN_ACK_STATE; }
	private void setSilentFailureAck() 		{this.internalState |= SF_ACK_STATE;}
	private void clearSilentFailureAck() 	{this.internalState &=(byte)~SF_ACK_STATE; }
	private void setHighUtil() 				{this.internalState =(byte) ((internalState & EXTERNAL_INPUT_STATE) | HighUtil);}
	private void setNoInfo() 				{this.internalState =(byte) ((internalState & EXTERNAL_INPUT_STATE) | NoInfo);}
	private void setUp() 					{this.internalState =(byte) ((internalState & EXTERNAL_INPUT_STATE) | Up); }
	private void setIgnore() 				{this.internalState =(byte) ((internalState & EXTERNAL_INPUT_STATE) | Ignore);}
}
