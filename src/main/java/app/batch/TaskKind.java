/*
 * Kind of batch work, stored in BatchTask.kind.
 */
package app.batch;

public enum TaskKind {
    
    Import,
    
    Apply,
    
    Export
}
