package www.project.golf.model;

/**
 * 球场预订的热门城市，字段同首页城市。
 */
public class CourtScheduleHotCity extends ScheduleHomeAllCity {
}
