{"views": [
 {"name": "edtwifi", "left": 20, "top": 20, "width": 280, "height": 64, "Hint": "Nome rete Wi-Fi"},
 {"name": "edtserver", "left": 20, "top": 88, "width": 280, "height": 64, "Hint": "Nome server"},
 {"name": "edtutente", "left": 20, "top": 156, "width": 280, "height": 64, "Hint": "Utente server"},
 {"name": "edtpassword", "left": 20, "top": 224, "width": 280, "height": 64, "Hint": "Password server", "PasswordMode": true},
 {"name": "btn_memorizza", "left": 20, "top": 310, "width": 136, "height": 50, "Text": "Memorizza"},
 {"name": "btn_esci", "left": 164, "top": 310, "width": 136, "height": 50, "Text": "Esci"}
]}
