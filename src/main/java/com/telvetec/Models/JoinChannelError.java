package com.telvetec.Models;

/**
 * One join-channel message, stored in JSON lists of the push state.
 */
public class JoinChannelError {
}
