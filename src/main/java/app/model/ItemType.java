package app.model;

/**
 * The kind of a VOD entry. The server sends the ordinal as the entry's or page's "type", so the
 * order of the constants is part of the protocol.
 */
public enum ItemType {
    VODItem,
    Box,
    Video,
    Audio,
    Live,
    link
}
