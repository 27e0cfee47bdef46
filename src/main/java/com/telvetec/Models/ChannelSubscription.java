package com.telvetec.Models;

/**
 * One custom channel entry, stored in a JSON list under "CustomChannelConfig".
 */
public class ChannelSubscription {
}
