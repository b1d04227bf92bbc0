/*
 * Public fields only; the status test is left to the reader, and updates may be null.
 */
package appupdate.data.shared.model;

import java.util.List;

/** The server's update list: status "0" means success. */
public class UpdateResponse {
    public String status;
    public List<UpdateItem> updates;
}
