package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

typealias AppCompatActivityHost = AppCompatActivity
typealias NavigableActivity = AppCompatActivity
typealias NavigationBar = BottomNavigationView
