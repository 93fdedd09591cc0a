package www.project.golf.model;

/**
 * 互动频道，字段都来自 Program。
 */
public class InterProgram extends Program {
}
