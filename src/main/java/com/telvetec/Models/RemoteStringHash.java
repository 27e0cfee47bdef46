package com.telvetec.Models;

/**
 * The hash of one remote string set, stored in a JSON list under "RemoteStringHashList".
 */
public class RemoteStringHash {
}
