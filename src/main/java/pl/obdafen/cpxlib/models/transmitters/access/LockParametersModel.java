/*
 * Holds three independent lock flags, blockAfter3Try, communicationParametersLock and
 * defaultsRestoalLock, all false at creation and read through get-prefixed getters.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

public class LockParametersModel {

	private boolean blockAfter3Try;	
	private boolean communicationParametersLock;
	private boolean   defaultsRestoalLock =false; 
	
	/**
	 * Each setter just stores its flag; no flag affects another.
	 */
	public void setDefaultsRestoalLock(boolean lock)
	{
		defaultsRestoalLock = lock;
	}
	public boolean getDefaultsRestoalLock()
	{
		return defaultsRestoalLock;
	}
	
	public void setCommunicationParametersLock(boolean lock)
	{
		this.communicationParametersLock = lock;
	}
	public boolean getCommunicationParametersLock()
	{
		return this.communicationParametersLock;
	}

	public void setBlockAfter3Try(boolean blockAfter3Try)
	{
		this.blockAfter3Try = blockAfter3Try;
		
	}
	public boolean getBlockAfter3Try()
	{
		return blockAfter3Try;
	}
	
}
