package com.security.callbackfunction;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the vendor ROM's clean-task service interface (AIDL
 * com.security.callbackfunction.ISecurityInterface of the package com.sc.cleantask). Package names
 * are passed comma-joined.
 */
public interface ISecurityInterface extends IInterface {

    void clearMemory(String packageNames, boolean fromCleanTask) throws RemoteException;

    void clearCache(String packageNames) throws RemoteException;

    void clearMemoryAndCache(String packageNames, boolean fromCleanTask) throws RemoteException;

    void doMasterClear() throws RemoteException;
}
