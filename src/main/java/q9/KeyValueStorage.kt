package q9

/** Key-value persistent storage, as the locator hands it out. */
interface KeyValueStorage
