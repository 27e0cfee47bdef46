package com.telvetec.Models;

/**
 * The action-bar advertisement, stored as JSON under "AdvertiseActionBarConfig".
 */
public class ActionLink {
}
