/*
 * Item states, where Succeeded, Failed and Cancelled count as final.
 */
package app.batch;

public enum ItemStatus {
    
    Pending,
    
    Running,
    
    Succeeded,
    
    Failed,
    
    Cancelled
}
